package com.valtatix.module.main.artiledetail;

/**
 * Content whose size a container may follow. needResize and canMeasure come before getWidth and
 * getHeight.
 */
public interface Measurable {

    /**
     * 是否需要根据内容大小来调整容器大小。
     *
     * @return 是否需要
     */
    boolean needResize();

    /**
     * 是否可以获取到内容大小。
     *
     * @return 是否可以
     */
    boolean canMeasure();

    /**
     * 获取内容的宽度。
     *
     * @return 内容的宽度
     */
    int getWidth();

    /**
     * 获取内容的高度。
     *
     * @return 内容的高度
     */
    int getHeight();

}
