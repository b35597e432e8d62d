/*
 * Callback pair the loader uses to report a parsed reply or a failure.
 */
package com.dorlevel.miyunplus.net;

public interface OnEntityLoadCompleteListener<T> {
    public void onEntityLoadComplete(T baseEntity);

    public void onError(T baseEntity);
}
