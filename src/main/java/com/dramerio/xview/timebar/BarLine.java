package com.dramerio.xview.timebar;

/**
 * The axis's horizontal base line, from (x, y) to (x2, y2). It is drawn in the ticks' style, so
 * it is a DegreeLine under the name TimeAxis uses for it.
 */
public class BarLine extends DegreeLine {
}
