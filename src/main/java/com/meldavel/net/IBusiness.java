package com.meldavel.net;

/**
 * 作为响应数据结构中data字段的类型的标志，以区分真的业务类Business
 */

public interface IBusiness {
}
