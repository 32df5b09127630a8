package com.branelia.network.model;

/**
 * Study record kept by LessonCacheManager for the lesson being studied; no member is read yet.
 */
public class StudyRecordModel extends GyBaseModel {
}
