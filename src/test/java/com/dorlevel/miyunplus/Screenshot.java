package com.dorlevel.miyunplus;

import org.robolectric.annotation.GraphicsMode;

/** The start in native graphics mode, for -Dscreenshot=FILE.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screenshot extends Launcher {
}
