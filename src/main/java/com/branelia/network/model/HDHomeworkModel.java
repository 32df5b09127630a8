package com.branelia.network.model;

/**
 * Scene given as homework or collected: the same fields as a story.
 */
public class HDHomeworkModel extends HDStoryModel {
}
