/*
 * Enum of three Chinese script choices, each holding a simplified-script and a traditional-script
 * label. getValue picks one of two values for the current choice, and getOtherwise toggles between
 * the two scripts.
 */
package com.galterel.shufa.model;

import app.room.AzureConfigHolder;

import androidx.annotation.Keep;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ChineseVersion {
    Undefined("跟随系统", "跟隨系統"),
    Simplified("简体中文", "简体中文"),
    Traditional("繁體中文", "繁體中文");

    /**
     * ENTRIES is built once from values(), so getEntries returns the same list instead of the
     * fresh array copy that values() makes on each call.
     */
    private static final EnumEntries<ChineseVersion> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String settingNameChs;
    private final String settingNameCht;

    public final String getChinese(){
        // Hands the simplified label first and the traditional label second to getValue on the
        // object from AzureConfigHolder.getPrefs().
        return AzureConfigHolder.getPrefs().getValue(settingNameChs,settingNameCht);
    }
    ChineseVersion(String chs, String cht) {
        settingNameChs=chs;
        settingNameCht=cht;
    }

    public static EnumEntries<ChineseVersion> getEntries() {
        return ENTRIES;
    }

    // Only Simplified picks the simplified value; Undefined falls back to the traditional one
    public final <T> T getValue(T simplified,T traditional){
        return this !=Simplified?traditional:simplified;
    }
    /**
     * Undefined gives false here, even though getValue treats Undefined like Traditional.
     */
    public final  boolean isTraditional(){
        return this == Traditional;
    }
    public final  ChineseVersion getOtherwise(){
        switch (this){
            case  Undefined:return Undefined;
            case Simplified:return Traditional;
            case Traditional:return Simplified;
        }
        // Java needs a statement here because a switch over an enum is not treated as exhaustive;
        // it is reached only if a constant has no case.
        throw new NoWhenBranchMatchedException();
    }
}
