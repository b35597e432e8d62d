// Stand-in for the Baidu trace SDK's PushMessage (a message pushed by the trace service). Never produced here.
package com.baidu.trace.model;

public class PushMessage {
    PushMessage() {
    }
}
