/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.dratavo.bbs.index;

public class HotAnswerResponse {
}
