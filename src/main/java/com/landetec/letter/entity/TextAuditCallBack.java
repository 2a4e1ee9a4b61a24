package com.landetec.letter.entity;

/**
 * Text audit reply {code, message, data}: the envelope of BaseBody; data "0" means the text passed.
 */
public class TextAuditCallBack extends BaseBody {
}
