/*
 * Fixed table of selectable languages, each pairing a constant name, its position, a display label
 * held in LANGUAGE, and a locale code; each entry's index equals its position in VALUES, from 0 to
 * 10.
 */
package app.recorder.util;

public final class Language {
    public static final Language VALUES[] = new Language[]{
            new Language("SYSTEM_LANG", 0, "System Language", ""),
            new Language("ENGLISH", 1, "English", "en"),
            new Language("SPANISH", 2, "ESPAÑOL", "es"),
            new Language("RUSSIAN", 3, "РУССКИЙ", "ru"),
            new Language("FRENCH", 4, "FRANCÉS", "fr"),
            new Language("GERMAN", 5, "DEUTSCHE", "de"),
            new Language("ARABIC", 6, "العربية", "ar"),
            new Language("THAI", 7, "ภาษาไทย", "th"),
            new Language("HINDI", 8, "हिंदी", "hi"),
            new Language("PERSIAN", 9, "فارسی", "fa"),
            new Language("KOREAN", 10, "KOREAN", "ko")};

    public final String LANGUAGE;
    public final String code;
    public final int index;
    public final String name;

    /**
     * Arguments run name, index, label, code, so the third argument lands in LANGUAGE.
     */
    public Language(String name, int index, String LANGUAGE, String code){
        this.index = index;
        this.name = name;
        this.LANGUAGE = LANGUAGE;
        this.code = code;
    }
}
