/*
 * Holds the tool service data section. The counts are read fresh from the ToolDataParser singleton
 * on each call. The date strings are plain holders that callers fill in through setters, and they
 * start out empty.
 */
package com.sybevik.r0.tools;

import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;

public class ToolServiceData extends ToolDataBase {
    /**
     * setTotalCount writes this field, while getTotalCount reads the totalCount parser item
     * instead.
     */
    private int totalCount;
    private int toolServiceCount;
    private int toolTarget;
    private String lastService = "";
    private String activeSince = "";
    private int serviceOverdue;
    private String noLaterThan = "";

    private ToolDataType toolDataType = ToolDataType.ToolService;
    private ToolDataParser mToolDataParser = ToolDataParser.getInstance();

    @Override
    public ToolDataType getToolDataType() {
        return toolDataType;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return (int) mToolDataParser.getBusinessItem(ToolDataItem.totalCount).getValue();
    }

    private int getToolServiceCount() {
        return (int) mToolDataParser.getBusinessItem(ToolDataItem.Tool_Service_actual).getValue();
    }

    public void setLastService(String lastService) {
        this.lastService = lastService;
    }

    public void setActiveSince(String activeSince) {
        this.activeSince = activeSince;
    }

    public void setNoLaterThan(String noLaterThan) {
        this.noLaterThan = noLaterThan;
    }

    public String getLastService() {
        return lastService;
    }

    public String getActiveSince() {
        return activeSince;
    }

    public int getServiceIn() {
        int toolServiceCount = getToolServiceCount();
        toolTarget = (int) mToolDataParser.getBusinessItem(ToolDataItem.Tool_target).getValue();
        // Result is what remains before service is due: a target of 5000 with 4200 done gives 800.
        // The result goes negative once the count passes the target.
        int ret = toolTarget - toolServiceCount;
        return ret;
    }

    public String getNoLaterThan() {
        return noLaterThan;
    }
}
