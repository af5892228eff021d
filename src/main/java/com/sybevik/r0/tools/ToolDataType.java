/*
 * Tags each data section returns from getToolDataType to identify itself.
 */
package com.sybevik.r0.tools;

public enum ToolDataType {
    Dashboard,
    DMSD,
    Job,
    ToolService,
    FreeCounter,
    MandrelCounter,
    Battery;
}
