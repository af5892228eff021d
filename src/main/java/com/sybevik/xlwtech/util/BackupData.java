/*
 * Declares an empty public class with no fields or methods.
 */
package com.sybevik.xlwtech.util;

public class BackupData {

}
