/*
 * Lists the two kinds of quest reward: money or an item.
 */
package com.evtenia.megaquests.enums;

public enum RewardType {
    MONEY, ITEM
}
