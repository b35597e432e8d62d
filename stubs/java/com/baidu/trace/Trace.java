// Stand-in for the Baidu trace SDK's Trace: which track (service id and entity name) is recorded.
package com.baidu.trace;

public class Trace {
    private final long serviceId;
    private String entityName;
    private final boolean isNeedObjectStorage;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.isNeedObjectStorage = isNeedObjectStorage;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
