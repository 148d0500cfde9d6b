/*
 * Stand-in for the Baidu map SDK's overlay (a renderer: not rebuilt): something added to a
 * BaiduMap, kept by the map but drawn nowhere.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
