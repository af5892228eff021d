/*
 * Callback that receives a ToolExceptionData when the tool reports an exception.
 */
package com.sybevik.r0.tools;

/**
 * <工具异常监听器>
 * 
 */
public interface IToolExceptionListener {
	
	void onException(ToolExceptionData exceptionData);
}
