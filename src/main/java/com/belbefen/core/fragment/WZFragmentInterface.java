package com.belbefen.core.fragment;

/**
 * 标注自定义Fragment
 * 
 * 如果扩展V4包版本的Fragment 则可使用UI框架自定义的Fragment
 */
public interface WZFragmentInterface {

}
