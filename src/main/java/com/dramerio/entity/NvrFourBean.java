/*
 * Pairs the page number with the tiles shown on that page.
 */
package com.dramerio.entity;

import java.util.List;

/**
 * One page (1-based index) of the four-channel grid with its channel tiles.
 */
public class NvrFourBean {
    public int index;
    public List<NvrFourChannelPlayBean> list;
}
