/*
 * Lithuanian subclass whose constructor alone assigns Lithuanian text to inherited string fields
 * for the data and ad-personalization settings, the delete-data dialog, and the preparing and
 * terms-acceptance screens.
 */
package app.callerid;

/**
 * Sets only part of the inherited fields of GuideStrings.LocalizedStrings. The rest keep whatever
 * the base class gave them, since this constructor runs after the base one.
 */
public final class LithuanianStrings extends GuideStrings.LocalizedStrings {

    public LithuanianStrings() {
        dataTitle = "Duomenys";
        adPersonalizationTitle = "Reklamų asmeninimas";
        adPersonalizationSummary = "Tegu rodoma reklama būna jums aktualesnė.";
        deleteDataTitle = "Ištrinti duomenis ir turinį";
        // Long messages are split with + only to keep source lines short; each piece except the
        // last ends with a space, so the joined sentence stays correctly spaced.
        deleteDataMessage = "Pašalinti visus duomenis ir turinį iš šios programėlės. "
                + "Atkreipkite dėmesį, kad šitaip nustatysite programėlę iš naujo ir ištrinsite "
                + "visus duomenis.";
        adPersonalizationQuestion = "Ar pritaikyti reklamų asmeninimą?";
        adPersonalizationPrompt = "Tęsdami galite nustatyti asmeninių reklamų pasirinkimus.";
        deleteDataWarning = "Ar tikrai? Jei tęsite, visi duomenys ir turinys bus ištrinti. Daugiau "
                + "negalėsime jums teikti savo paslaugų ir norėdami toliau naudotis šia "
                + "programėle, turėsite patvirtinti.";
        // The delete and cancel labels are written in capitals in the literal itself.
        deleteLabel = "IŠTRINTI";
        cancelLabel = "ATŠAUKTI";

        // Uses three plain dots rather than the single ellipsis character that the Norwegian class
        // uses for the same field.
        preparingAppText = "Programėlė rengiama...";

        preparingTermsText = "Sąlygos rengiamos...";

        thanksForDownloadText = "Dėkojame, kad parsisiuntėte šią programėlę.";

        acceptTermsIntro = "Kad programėlė veiktų, patvirtinkite tolesnes sąlygas";

        // Here the separating space leads the second piece instead of ending the first, so the
        // joined text still reads "būtų galima".
        noDataCollectionText = "Ši programėlė nenaudos ir nerinks jokių duomenų, kuriuos būtų"
                + " galima kaip nors panaudoti jūsų identifikavimui.";

        euRegulationText = "Dėl naujųjų ES reglamentų, atnaujinome savo sąlygas.";

        reviewAcceptText = "Peržiūrėkite ir patvirtinkite, kad galėtumėte toliau naudoti šią "
                + "programėlę.";

        acceptTermsText = "Kad ši programėlė veiktų, patvirtinkite sąlygas.";

        tryAgainLabel = "Pabandykite dar kartą";

        denyLabel = "Atmesti";

        continueLabel = "TĘSTI";

        // acceptWordAlias reads acceptWord, so these two lines must keep this order; if they were
        // swapped, the alias would take whatever the base class left in acceptWord.
        acceptWord = "patvirtinkite";
        acceptWordAlias = acceptWord;
    }
}
