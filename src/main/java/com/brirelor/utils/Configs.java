/*
 * Holds one shared SimpleDateFormat, dd/MM/yyyy with the French locale, used by
 * ReportFormViewModel.getDate.
 */
package com.brirelor.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Configs {
    public static final SimpleDateFormat DATE_FORMATTER8 = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

    private Configs() {}
}
