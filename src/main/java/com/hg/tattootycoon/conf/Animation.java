package com.hg.tattootycoon.conf;

/**
 * Definitions of animation ids.
 */
public interface Animation {
}
