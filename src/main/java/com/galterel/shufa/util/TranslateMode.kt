package com.galterel.shufa.util

/** The script that a translation converts text into. */
enum class TranslateMode {
    Simplified,
    Traditional,
}
