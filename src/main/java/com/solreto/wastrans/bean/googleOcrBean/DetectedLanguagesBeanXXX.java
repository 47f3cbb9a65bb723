package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;

/** Part of the Vision OCR reply that nothing reads yet. */
public class DetectedLanguagesBeanXXX implements Serializable {
}
