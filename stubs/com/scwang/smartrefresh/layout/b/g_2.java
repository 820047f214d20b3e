/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served.
 * RefreshHeader under the shrunk name that a header creator returns (app/base/LangApplication).
 */
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface g_2 extends RefreshHeader {
}
