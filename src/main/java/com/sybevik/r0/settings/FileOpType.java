/*
 * Names the file operations passed to FileOperationActivity under RivConstant.FILE_OP_TYPE.
 */
package com.sybevik.r0.settings;

public enum FileOpType {
	Save, Load, Rename, Delete, Download, Upload
}
