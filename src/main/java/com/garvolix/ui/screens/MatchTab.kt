/*
 * The four match-list tabs, each with its Arabic display title.
 */
package com.garvolix.ui.screens

enum class MatchTab(val title: String) {
    TODAY("اليوم"),
    IMPORTANT("الأهم"),
    RESULTS("النتائج"),
    LEAGUES("الدوريات")
}
