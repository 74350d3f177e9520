/*
 * Enumerates three action kinds, Keyword, Folder and Component, with no behaviour.
 */
package com.telmerex.smarttarget.promotions;

public enum ActionType {
    Keyword,
    Folder,
    Component
}
