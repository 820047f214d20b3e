package com.quataro.langya.app.data.entity.store;

import com.quataro.langya.app.data.entity.ResourceBean;

/**
 * A picture or video of a store's highlighted comments, as shown in the picture grids (type 99).
 */
public class HighlightCommentBean extends ResourceBean {
}
