/*
 * Norwegian subclass whose constructor alone assigns Norwegian text to the inherited string
 * fields: permission and setup prompts, greetings, call-screen actions, call statistics, weather
 * words, settings pages, contact editing and number blocking. Every statement is a plain field
 * assignment. Order matters only where one assignment reads another field or repeats an earlier
 * one. Several strings keep literal tokens such as #APP_NAME, ##, ###, ##1, xxx, XX:XX and %s
 * untouched, so whatever fills them must match those exact spellings.
 */
package app.callerid;

/**
 * Fills the inherited fields of GuideStrings.LocalizedStrings with Norwegian text. Any field not
 * assigned here keeps the value the base class gave it, because this constructor runs after the
 * base one.
 */
public final class NorwegianStrings extends GuideStrings.LocalizedStrings {

    /**
     * Nothing here reads arguments or outside state, so the fields assigned in this constructor
     * get the same values in every instance.
     */
    public NorwegianStrings() {
        allRemindersLabel = "Vis påminnelser i varsler";
        // The three tips differ only in the setting name they quote; the escaped \" marks put
        // literal quotation marks around that name inside the string.
        autoStartTip = "En siste ting! Bla ned til denne appen og aktiver \"Automatisk start\" under "
                + "Innstillinger, slik at appen fungerer optimalt.";
        startupAppsTip = "En siste ting! Bla ned til denne appen og aktiver \"Oppstartsapper\" "
                + "under Innstillinger, slik at appen fungerer optimalt.";
        autoStartupTip = "En siste ting! Bla ned til denne appen og aktiver \"Automatisk oppstart\" "
                + "under Innstillinger, slik at appen fungerer optimalt.";
        // Unlike the three tips before it, this one asks to add the app to a list of protected
        // apps instead of enabling a setting.
        protectedAppsTip = "En siste ting! Legg denne appen til \"Beskyttede apper\" under "
                + "Innstillinger, slik at den vil fungere optimalt.";
        // #APP_NAME is a literal token here and in the setup and enable texts that follow; nothing
        // in this class replaces it, so a reader of the field gets the raw token.
        getMostOutOfAppTitle = "Få mest mulig ut av #APP_NAME";
        setupBenefitText = "Ved å fullføre oppsettet kan #APP_NAME identifisere anrop og bidra til å beskytte "
                + "deg mot telefonspam.";
        setupSkipText = "Hvis du ikke fullfører oppsettet, kan ikke #APP_NAME hjelpe deg å identifisere spam.";
        completeSetupLabel = "Fullfør oppsett";
        setupRequiredText = "#APP_NAME kan ikke identifisere og bidra til å beskytte deg mot "
                + "telefonspam hvis du ikke fullfører oppsettet av appen.";
        // The enable texts mirror the setup texts above, saying "aktiverer innstillingene" (enable
        // the settings) where those say the setup must be completed.
        enableLabel = "Aktiver";
        enableRequiredText = "#APP_NAME kan ikke identifisere og bidra til å beskytte deg mot "
                + "telefonspam hvis du ikke aktiverer innstillingene.";
        enableBenefitText = "Ved å aktivere innstillingene kan #APP_NAME identifisere anrop og bidra til "
                + "å beskytte deg mot telefonspam.";
        enableSkipText = "Hvis du ikke aktiverer innstillingene, kan ikke #APP_NAME hjelpe deg å identifisere spam.";
        // Title strings like this one are capitalized in the literal itself; nothing here
        // upper-cases them.
        seeWhoCallsTitle = "SE HVEM SOM RINGER";
        dontWorryText = "Ikke vær redd! Vi identifiserer søppeloppringing!";
        whoIsCallingTitle = "HVEM RINGER";
        instantCallerInfoText = "Få øyeblikkelig informasjon om hvem som ringer deg, helt gratis, også "
                + "når vedkommende ikke er lagret i kontaktlisten din.";

        // The explanation names the call log as "Samtaleloggen", the same word assigned to
        // callLogLabel on its own line.
        callLogPermissionText = "Hvis du gir denne tillatelsen, vil appen ha tilgang til Samtaleloggen "
                + "på telefonen din, så den kan identifisere numre.";
        callLogLabel = "Samtaleloggen";
        beBetterInformedTitle = "BLI BEDRE INFORMERT";
        callStatsText = "Du kan enkelt se statistikk og annen informasjon om anrop med dine kontakter.";
        wantBetterServiceTitle = "VIL DU HA BEDRE SERVICE?";
        locationNeededText = "For best utnytte av appen, trenger vi å vite hvor du befinner deg.";

        thankYouTitle = "TUSEN TAKK!";

        // This is the plain-case "Fortsett"; the capitalized FORTSETT goes into continueLabel
        // further down, and continueLabelAlt repeats this plain form.
        continueLabelNo = "Fortsett";
        okUnderstoodLabel = "OK, skjønner";
        // Three greetings, for morning, day and evening; choosing among them is not done in this
        // class.
        goodMorningText = "God morgen";
        goodDayText = "God dag";
        goodEveningText = "God kveld";

        callBackLabel = "Ring tilbake";

        quickReplyText = "Send raskt svar, velg blant flere";

        addToContactsText = "Legg personen til i kontaktlisten";
        sendSmsLabel = "Send SMS";
        changeSettingsLabel = "Endre innstillinger";
        // XX:XX and YY:YY sit in the sentence where the sunrise and sunset times go and are kept
        // as literal tokens; the same value is assigned again on the next statement, and that
        // second assignment is the one that remains.
        sunTimesText = "I dag står solen opp kl. XX:XX og går ned kl. YY:YY";

        sunTimesText = "I dag står solen opp kl. XX:XX og går ned kl. YY:YY";
        summaryLabel = "Sammendrag";
        lastCallLabel = "Siste anrop";
        // The tap hints all open with "Trykk for å" (tap to), followed by the action.
        callNumberHint = "Trykk for å ringe dette nummeret";

        showMapHint = "Trykk for å se kart";
        sendEmailHint = "Trykk for å sende e-post";

        showMoreHint = "Trykk for å se mer";
        backToCallHint = "Trykk for å gå tilbake til anrop";
        editContactLabel = "Rediger kontakt";
        alternativeBusinessLabel = "Alternativ bedrift";
        // From here through deleteLabel the data and ad-personalization fields match the set the
        // Lithuanian subclass assigns, so both languages fill the same fields.
        dataTitle = "Data";
        adPersonalizationTitle = "Annonsepersonalisering";
        adPersonalizationSummary = "Gjør at annonsene du får er mer relevante for deg.";
        deleteDataTitle = "Slett dine data og ditt innhold";
        deleteDataMessage = "Fjern alle dine data og ditt innhold fra appen. Vær oppmerksom på at dette tilbakestiller appen "
                + "og sletter alle data.";
        adPersonalizationQuestion = "Tilpass annonsepersonalisering?";
        adPersonalizationPrompt = "Ved å fortsette kan du tilpasse preferansene dine for personlige annonser.";
        // The warning is three sentences joined with +; each piece ends with a space so the
        // sentences stay separated.
        deleteDataWarning = "Er du sikker? Hvis du fortsetter, vil alle data og alt innhold slettes. "
                + "Vi vil ikke lenger kunne tilby deg tjenestene våre. For å fortsette å bruke appen "
                + "må du melde deg inn.";
        deleteLabel = "SLETT";

        preparingAppText = "Forbereder appen \u2026";
        preparingTermsText = "Forbereder vilkår \u2026";
        thanksForDownloadText = "Takk for at du lastet ned appen.";
        acceptTermsIntro = "For å at den skal fungere, må du godta følgende vilkår og betingelser.";
        noDataCollectionText = "Denne appen vil ikke bruke eller samle inn data som kan brukes til å identifisere deg.";
        euRegulationText = "Som følge av nye EU-reguleringer har vi oppdatert vilkårene våre.";

        reviewAcceptText = "Gjennomgå og aksepter for å fortsette å bruke appen.";
        acceptTermsText = "Godta vilkårene og betingelsene for å bruke appen.";
        tryAgainLabel = "Prøv igjen";
        continueLabel = "FORTSETT";
        // acceptWordAlias copies acceptWord on the next statement, so this line must stay first,
        // or the alias would take the base-class value instead.
        acceptWord = "godta";
        acceptWordAlias = acceptWord;
        // ## stands where the error detail goes in "Feil: ## – prøv igjen" (error: ## – try again)
        // and is kept literally here.
        errorRetryText = "Feil: ## – prøv igjen.";
        licensesLabel = "Lisenser";

        // Each statistics label keeps xxx in place of the other person and ends with a colon and a
        // space, so a value appended directly stays separated: "Antall anrop med xxx i dag: " + 3
        // reads "... i dag: 3".
        callsTodayLabel = "Antall anrop med xxx i dag: ";
        callsWeekLabel = "Antall anrop med xxx denne uken: ";
        callsMonthLabel = "Antall anrop med xxx denne måneden: ";
        minutesTodayLabel = "Minutter på telefonen med xxx i dag: ";
        minutesWeekLabel = "Minutter på telefonen med xxx denne uken: ";
        minutesMonthLabel = "Minutter på telefonen med xxx denne måneden: ";
        minutesTotalLabel = "Minutter på telefonen med xxx totalt: ";
        // The weather words are single nouns or short phrases; weatherUnknownText holds "Ukjent",
        // meaning unknown.
        weatherClearText = "Skyfri himmel";
        weatherOvercastText = "Overskyet";
        weatherFogText = "Tåke";
        weatherHazeText = "Dis";
        weatherFrostText = "Frost";
        weatherRainText = "Regn";
        weatherSnowText = "Snø";
        weatherStormText = "Storm";
        weatherWindText = "Vind";
        weatherUnknownText = "Ukjent";
        swipeToStartText = "Sveip for å starte med en gang!";
        getMoreInfoLabel = "Få mer informasjon";
        contactCallInfoText = "Du kan lett se informasjon om anrop til kontaktene dine, samt statistikk med mer.";
        contactsPermissionQuestion = "Kan vi få tilgang til kontaktene dine?";
        // Repeats the plain-case "Fortsett" already held by continueLabelNo.
        continueLabelAlt = "Fortsett";
        whoIsCallingQuestion = "Hvem ringer?";
        freeCallerIdText = "Få gratis informasjon øyeblikkelig om hvem som ringer deg – også om ringeren "
                + "ikke er en av kontaktene dine.";
        manageCallsQuestion = "Kan vi administrere anrop?";
        whosNearbyTitle = "Hvem er i nærheten?";
        whosNearbyText = "Se i sanntid om kontaktene dine er i nærheten.";
        locationQuestion = "Kan vi se plasseringen din?";
        newCallerIdTitle = "Ny Caller ID-funksjon";
        tryCallerIdLabel = "Prøv Caller ID";
        noThanksLabel = "Nei takk";
        // %s is a java.util.Formatter conversion, so String.format fills it with one argument;
        // this string and the next each hold exactly one %s.
        newFeatureText = "Ny funksjon lar %s identifisere personene som ringer for deg";
        callerIdIdentifiesText = "%s identifiserer anrop for deg";
        allowLabel = "Tillat";
        denyLabel = "Nekt";
        unwantedCallLabel = "UØNSKET anrop";
        searchResultLabel = "Søkeresultat";
        unknownContactLabel = "Ukjent kontakt";
        writeEmailLabel = "Skriv en e-post";
        setReminderLabel = "Angi påminnelse";
        removeAdsLabel = "Kvitt deg med annonser";
        contactWhatsappLabel = "Kontakt via Whatsapp";
        contactSkypeLabel = "Kontakt via Skype";
        searchGoogleLabel = "Søk på Google";
        warnFriendsLabel = "Advar vennene dine";
        // callBackQuestion and callAgainQuestion start in lower case, so they read as the end of a
        // sentence rather than on their own.
        missedCallTitle = "Du har et tapt anrop";
        unansweredCallLabel = "Ubesvart anrop";
        callBackQuestion = "vil du ringe tilbake?";
        callAgainQuestion = "vil du ringe på nytt?";
        optionsLabel = "Alternativer";
        detailsLabel = "Detaljer";
        sponsoredLabel = "Sponset";
        installLabel = "Installer";
        endCallLabel = "AVSLUTT SAMTALE";
        identifyContactLabel = "Identifiser kontakt";
        enterNameLabel = "Oppgi navn";
        cancelLabel = "Avbryt";
        reminderLabel = "Påminnelse";
        // ### marks where the number goes. Because ### contains ##, replacing ## first in this
        // string would leave a stray #, so the three-hash token needs its own replacement.
        callNumberFormat = "Ring opp ###";
        avoidUnwantedCallsTitle = "Unngå uønskede anrop";
        // The ### token appears after the colon, \n\n starts a new paragraph, and the text ends
        // with a colon and a space so anything appended follows directly.
        spamWarningMessage = "Hei. Jeg vil bare informere deg om at jeg mottar uønskede anrop fra dette "
                + "nummeret: ###\n\nHvis du vil motta selgervarsler, kan du laste ned denne appen "
                + "med anrop-ID: ";
        // Unlike the spam message above, this text ends with a colon and no trailing space.
        shareContactMessage = "Hei. Jeg vil dele denne kontakten med deg. Klikk på vedlegget "
                + "for å lagre kontakten.\n\nLast ned CIA for å identifisere ukjente nummer:";
        contactSuggestionsLabel = "Kontaktforslag";
        undoLabel = "Angre";
        numberBlockedText = "Nummeret er blokkert";
        numberUnblockedText = "Nummer-blokkeringen er opphevet";
        reminderEnabledText = "Påminnelsen er aktivert";
        chooseTimeLabel = "Velg et tidspunkt";
        // Kept as a string with a comma as the decimal separator, the way Norwegian writes
        // numbers, rather than as a Java numeric literal.
        oneHourFraction = "0,003472222";
        thirtyMinutesLabel = "30 minutter";
        oneHourLabel = "1 time";
        customTimeLabel = "Egendefinert tidspunkt";
        // The quick-reply texts are full sentences ready to send as they stand, with no
        // placeholder tokens.
        cannotTalkCallBackText = "Kan ikke snakke nå. Jeg ringer deg tilbake senere";
        cannotTalkSendMessageText = "Kan ikke snakke nå, send meg en melding";
        onTheWayText = "På vei";
        customMessageLabel = "Egendefinert melding";
        smsLabel = "SMS";
        dragLabel = "Dra";
        rejectLabel = "Avvis";
        readMoreLabel = "Les mer";
        blockContactConfirm = "Er du sikker på at du vil blokkere denne kontakten?";
        noNetworkResultsText = "Beklager, på grunn av dårlig nettverksdekning fant vi ingen resultater.";
        // Uses the same ellipsis character, preceded by a space, as the preparing texts and
        // searchingText.
        privateNumberText = "Privat nummer \u2026";
        searchingText = "Søker \u2026";
        callCompletedText = "Anrop fullført";
        noAnswerText = "Ingen svar";
        otherLabel = "Annen";
        callNumberLabel = "Ring opp";
        callNowLabel = "Ring nå";
        saveLabel = "Lagre";
        // ##1 is a numbered token, distinct from both ## and ###, kept literally after the colon.
        missedCallOnText = "Tapt anrop på: ##1";
        contactSavedText = "Kontakt lagret";
        newContactLabel = "Ny kontakt";
        sendLabel = "Send";
        foundInLabel = "Funnet i";
        foundInContactsLabel = "Funnet i kontakter";
        writeReviewOptionalText = "Skriv en vurdering (valgfritt)";
        writeReviewLabel = "Skriv en vurdering";
        reviewSentText = "Vurdering sendt";
        rateCompanyLabel = "Vurder selskapet";
        settingsLabel = "innstillinger";

        // From here down are the call-settings page texts: section headings, each followed by its
        // description.
        callSettingsLabel = "Anropsinnstillinger";
        missedCallHeading = "Tapt anrop";
        // The caller-ID descriptions differ only in which call case they name; each ends with the
        // same phrase about options for handling the contact information.
        missedCallCidDescription = "Anrops-ID etter et tapt anrop med flere alternativer "
                + "for å behandle kontaktinformasjonen.";
        completedCallHeading = "Fullført anrop";
        completedCallCidDescription = "Anrops-ID etter en samtale er fullført med flere alternativer "
                + "for å behandle kontaktinformasjonen.";
        // Holds the same text as noAnswerText, under a separate field.
        noAnswerLabelAlt = "Ingen svar";
        unansweredCidDescription = "Anrops-ID etter et ubesvart anrop med flere alternativer "
                + "for å behandle kontaktinformasjonen.";
        realtimeCidLabel = "Anrops-ID i sanntid";
        realtimeCidDescription = "Identifiser innkommende anrop – også de som ikke er i kontaktlisten.";
        extraFeaturesLabel = "Tilleggsfunksjoner";
        showCidForContactsText = "Vis anrops-ID for kontakter i telefonboken";
        // The position label is followed by three choices, top, middle and bottom, for placing the
        // real-time caller ID.
        realtimeCidPositionLabel = "Plassering av anrops-ID i sanntid";
        positionLabel = "Plassering";
        topLabel = "Topp";
        middleLabel = "Midten";
        bottomLabel = "Bunn";
        aboutLabel = "Om";
        readTermsLabel = "Les bruker- og personvilkår";
        versionLabel = "Versjon";
        currentScreenLabel = "Gjeldende skjermbilde";
        changesTakeEffectText = "Endringene trer i kraft om et par minutter";
        noteLabel = "Vær oppmerksom på";
        realtimeCidRequirementText = "Anrops-ID i sanntid kan "
                + " kun aktiveres dersom minst én annen anrops-ID-funksjon er aktivert.";
        unknownCallLabel = "Ukjent anrop";
        unknownCallCidDescription = "Anrops-ID etter anrop fra nummer som ikke er i kontaktlisten din, "
                + "med flere alternativer for å behandle kontaktinformasjonen.";
        reportProblemLabel = "Rapporter problem";
        freeCallerIdLabel = "Gratis anrops-ID";
        // Starts with "har nå" (now has) and no subject, so it reads as a sentence only when
        // something is placed in front of it; the two \n\n breaks split it into three paragraphs.
        freeCallerIdAnnouncement = "har nå gratis anrops-ID. Den identifiserer anrop for deg – også "
                + "de som ikke er i kontaktlisten. Anrops-ID vises som et sprettoppvindu etter anrop "
                + "og kan justeres etter egne preferanser.\n\n"
                + "Aktiver/deaktiver anrops-ID i innstillinger når som helst.\n\n"
                + "Les bruker- og personvilkår";
        // Both welcome strings take one %s each; the description's three \n\n breaks give four
        // paragraphs ending with "Kos deg!".
        welcomeToFormat = "Velkommen til %s";
        welcomeDescriptionFormat = "%s identifiserer anrop for deg – selv de du ikke har i kontaktlisten din. "
                + "Du får opp en boks med anrops-ID under og etter anrop.\n\n"
                + "Du kan endre anrops-ID-skjermen slik du vil ha den under innstillinger.\n\n"
                + "Ved å bruke denne tjenesten godtar du lisensavtalen for sluttbrukere og personvernet.\n\n"
                + "Kos deg!";

        // Same lower-case value as settingsLabel, under a separate field.
        settingsLabelAlt = "innstillinger";
        privacyLabel = "Personvern";
        eulaLabel = "EULA";
        blockLabel = "Blokker";
        blockedLabel = "Blokkert";
        mapLabel = "Kart";
        likeLabel = "Lik";
        unknownContactAltLabel = "Ukjent kontakt";
        editNumberInfoText = "Rediger informasjon for telefonnummer:";
        helpIdentifyNumberText = "Hjelp andre å identifisere dette nummeret";
        absolutelyHelpText = "Absolutt – jeg hjelper gjerne!";
        thanksForHelpText = "Takk for hjelpen!";
        businessNumberLabel = "Bedriftsnummer";
        categoryLabel = "Kategori";
        businessNameLabel = "Bedriftsnavn";
        submitLabel = "Send inn";
        firstNameLabel = "Fornavn";
        lastNameLabel = "Etternavn";
        addressLabel = "Adresse";
        postalCodeLabel = "Postnummer";
        cityLabel = "Sted";
        fillInLabel = "Fyll ut";
        dontShowScreenshotText = "Ikke vis skjermbildet for dette nummeret igjen";

        // Like freeCallerIdAnnouncement, it begins without a subject; its two \n\n breaks give
        // three paragraphs, the last telling the user to turn caller ID off in settings if they
        // disagree.
        freeCallerIdLongText = "har nå gratis anrops-ID. Den vil identifisere anrop for deg – også "
                + "de som ikke er i kontaktlisten. Anrops-ID vil vises som et sprettoppvindu etter "
                + "anropet og kan justeres etter egne preferanser.\n\nVed å bruke denne tjenesten godtar "
                + "du EULA og personvernserklæringen (inkluderer informasjon om cookies).\n\n"
                + "Hvis du er uenig kan du deaktivere anrops-ID under innstillinger.";

        goToAppLabel = "Gå til appen";
        okLabel = "OK";
        permissionsIntroText = "For å kunne bruke alle appens funksjoner, trenger vi følgende tillatelser:";
        permissionsExplanationLabel = "Forklaring på tillatelser";
        overlayPermissionLabel = "Tillatelse for overlegg";
        // The second sentence tells the user to press back once the permission is enabled.
        overlayPermissionText = "For å bruke gratisfunksjonen anrops-ID trenger vi overleggtillatelse. "
                + "Etter aktivering, er det bare å trykke på tilbake.";
        changesSavedText = "Endringer lagret";
        useLocationText = "Bruk posisjonen din til å forbedre resultater";
        // Two sentences, the second a question, so the text works as the body of a yes/no prompt.
        allPermissionsRequiredText = "For å aktivere Caller ID-funksjoner, må alle tillatelser være gitt. "
                + "Vil du endre tillatelseinnstillingene?";
        enableOneScreenText = "Aktiver minst én eller flere Caller ID-skjermer for å bruke denne funksjonen";

        dontAskAgainLabel = "Ikke spør igjen";
        callBlockingTitle = "Anropsblokkering";
        manageBlockedNumbersLabel = "Administrer blokkerte nummer";
        // The prefix and the suffix on the next line are the two halves of manageNumbersFormat:
        // "Administrer numrene som" + " X " + "blokkerer for deg" equals that format filled with
        // X; neither half carries the joining spaces.
        manageNumbersPrefix = "Administrer numrene som";
        blocksForYouLabel = "blokkerer for deg";
        manageNumbersFormat = "Administrer numrene som %s blokkerer for deg";
        blockedNumbersLabel = "Blokkerte nummer";
        callLogLabelAlt = "Anropslogg";
        selectCountryLabel = "Velg land";

        // From here to the end are the number-blocking texts: section titles, the hidden and
        // international categories with their subtitles, and input hints.
        whatToBlockLabel = "Hva skal blokkeres";
        howToBlockLabel = "Slik blokkerer du";
        myBlockedNumbersLabel = "Mine blokkerte nummer";
        hiddenNumbersLabel = "Skjulte nummer";
        internationalNumbersLabel = "Internasjonale nummer";
        addManuallyLabel = "Legg til manuelt";
        hiddenNumbersSubtitle = "Personer som viser numrene sine som ukjente";
        internationalNumbersSubtitle = "Personer med landskoder ulikt ditt eget";
        myListLabel = "Min liste";
        myContactsLabel = "Mine kontakter";
        blockAreaCodeLabel = "Blokker områdekode";
        // Ends with a colon and no trailing space, before the area code is entered.
        blockStartingWithText = "Blokker nummer som starter med:";
        enterAreaCodeLabel = "Angi områdekode";
        filterByCountryText = "Filtrer etter land eller nummer";
        blockNumberLabel = "Blokker nummer";
        enterNumberHint = "Skriv inn nummer";
        searchCountryLabel = "Søk etter land";
        pleaseWaitText = "Vennligst vent \u2026";
        blockCallsFromContactsLabel = "Blokker anrop fra kontakter";
        // Holds "Områdekode" (area code), the same word used in blockAreaCodeLabel and
        // enterAreaCodeLabel.
        prefixLabel = "Områdekode";
        manualLabel = "Manuelt";
        contactLabel = "Kontakt";

    }
}
