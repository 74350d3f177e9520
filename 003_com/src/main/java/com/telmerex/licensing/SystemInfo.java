package com.telmerex.licensing;

/**
 * The facts about this machine that a licence is checked against.
 */
public class SystemInfo {

    private final Long cpuCount;
    private final String hostName;

    public SystemInfo(Long cpuCount, String hostName) {
        this.cpuCount = cpuCount;
        this.hostName = hostName;
    }

    public Long getCpuCount() {
        return cpuCount;
    }

    public String getHostName() {
        return hostName;
    }
}
