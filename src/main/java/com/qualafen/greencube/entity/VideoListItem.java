package com.qualafen.greencube.entity;

/**
 * 视频列表条目，字段与 VideoDtoList 相同
 */
public class VideoListItem extends VideoDtoList {
}
