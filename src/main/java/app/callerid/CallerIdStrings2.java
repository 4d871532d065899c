/*
 * Supplies the Filipino wording for the caller-ID onboarding, permission prompts, after-call
 * screens, settings and call-blocking pages by assigning text fields inherited from
 * GuideStrings.LocalizedStrings. All the work happens in the no-argument constructor as plain
 * assignments, so an instance has all these values as soon as it is built. Several strings carry
 * placeholder tokens (#APP_NAME, %s, ###, xxx, ##, ##1, XX:XX and YY:YY). The constructor leaves
 * them untouched, so whatever reads these fields must fill them in.
 */
package app.callerid;

/**
 * Declares no fields of its own: every name assigned below belongs to the superclass, so renaming
 * or removing one of those superclass fields breaks compilation here.
 */
public final class CallerIdStrings2 extends GuideStrings.LocalizedStrings {
    /**
     * Has no branches or parameters, just one assignment per field. A superclass field that is not
     * assigned here keeps whatever value the superclass gives it.
     */
    public CallerIdStrings2() {
        this.reminderNotificationTitle = "Ipakita ang mga paalala sa mga notification";
        // This hint and the next two share the same sentence and differ only in the quoted setting
        // name (Autostart, Mga Startup app, Auto Launch), so a wording change has to be made in
        // all three.
        this.autostartHint = "Isang pahabol! Mag-scroll pababa sa app na ito at paganahin ang \"Autostart\" sa mga setting, upang gumana nang maayos ang app.";
        this.startupAppsHint = "Isang pahabol! Mag-scroll pababa sa app na ito at paganahin ang \"Mga Startup app\" sa mga setting, upang gumana nang maayos ang app.";
        this.autoLaunchHint = "Isang pahabol! Mag-scroll pababa sa app na ito at paganahin ang \"Auto Launch\" sa mga setting, upang gumana nang maayos ang app.";
        // Unlike the three hints above, this one asks the user to add the app to a list of
        // protected apps rather than to switch a setting on.
        this.protectedAppsHint = "Isang pahabol! Mangyaring idagdag ang app na ito sa \"Mga protektadong app\" sa mga setting, upang gumana nang maayos ang app.";
        // #APP_NAME is kept as a literal token here and in the setup and settings texts that
        // follow.
        this.makeMostOfAppTitle = "Sulitin ang #APP_NAME";
        // The two setupComplete/setupIncomplete texts and the three enableSettings texts form
        // parallel pairs: a benefit sentence and a warning sentence built around the same
        // #APP_NAME token.
        this.setupCompleteBenefit = "Sa pagkumpleto ng pag-setup, maaaring matukoy ng #APP_NAME ang mga tawag at tulungan protektahan ka mula sa spam sa telepono.";
        this.setupIncompleteWarning = "Kung hindi mo kukumpletuhin ang pag-setup, hindi ka matutulungan ng  #APP_NAME matukoy ang mga spam caller.";
        this.completeSetupButton = "Kumpletuhin ang Pag-setup";
        this.setupIncompleteSpamText = "Hindi matutukoy ng #APP_NAME at tulungan protektahan ka mula sa mga spam caller kung hindi mo kukumpletuhin ang pag-set up ng app.";
        this.activateButton = "I-activate";
        this.enableSettingsWarning = "Hindi matutukoy ng #APP_NAME at tulungan protektahan ka mula sa mga spam caller kung hindi mo i-enable ang mga setting.";
        this.enableSettingsBenefit = "Sa pag-enable ng mga setting, matutukoy ng #APP_NAME ang mga tawag at tulungan protektahan ka mula sa spam sa telepono.";
        this.enableSettingsMissingWarning = "Kung hindi mo ie-enable ang mga setting, hindi ka matutulungan ng #APP_NAME na matukoy ang mga spam caller.";
        // Headers such as this one, whoIsCallingHeader, getMoreKnowledgeHeader,
        // betterServiceHeader and thankYouHeader are stored already upper-cased, whereas the later
        // onboarding texts use sentence case.
        this.seeWhoIsCallingHeader = "TINGNAN KUNG SINO ANG TUMATAWAG";
        this.dontFearSpamMessage = "Huwag matakot! Kikilalanin namin ang mga spam na tawag!";
        this.whoIsCallingHeader = "SINO ANG TUMATAWAG";
        this.freeCallerInfoText = "Makakuha agad na mga libreng impormasyon sa kung sino ang tumatawag sa iyo – at saka kung hindi mo contact ang tumatawag.";
        // Explains the call-log permission request. The stored sentence says that allowing it
        // gives the app access to the phone's call log so that numbers can be identified.
        this.callLogPermissionText = "Sa pamamagitan ng pagpapahintulot sa permisong ito magkakaroon ng access ang app sa Log ng Tawag ng telepono mo upang matukoy ang mga numero.";
        this.callLogLabel = "Log ng Tawag";
        this.getMoreKnowledgeHeader = "MAGKAROON NG MAS MARAMING KAALAMAN";
        this.moreKnowledgeText = "Makita nang madali ang impormasyon sa mga tawag ng iyong mga contact. At saka, tingnan ang mga statistic at marami pa.";
        this.betterServiceHeader = "GUSTO MO BA NG MAS MAGANDANG SERBISYO?";
        // Holds the same question as locationQuestionText further down. The two are separate
        // fields, so changing one does not change the other.
        this.locationPermissionQuestion = "Maaari ba naming makita ang iyong lokasyon?";
        this.thankYouHeader = "SALAMAT!";
        // Same word as continueLabel; the button and the label are stored independently.
        this.continueButton = "Magpatuloy";
        this.okGotItButton = "OK, nakuha ko";
        // The three greetings cover morning, afternoon and evening. Nothing here decides which one
        // is shown.
        this.goodMorningText = "Magandang umaga";
        this.goodAfternoonText = "Magandang hapon";
        this.goodEveningText = "Magandang gabi";
        this.callAction = "Tumawag";
        this.quickReplyText = "Magpadala ng mabilisang tugon, pumili sa mga pagpipilian";
        this.addCallerToContactsText = "Idagdag ang tumatawag sa iyong mga contact";
        this.textAction = "I-text";
        this.changeSettingsAction = "Magbago ng mga setting";
        // XX:XX and YY:YY mark the sunrise and sunset times. They are plain letters, not a format
        // specifier.
        this.sunriseSunsetText = "Ngayong araw, sisikat ang araw nang XX:XX at lulubog nang YY:YY";
        this.summaryLabel = "Buod";
        this.lastCallLabel = "Huling tawag";
        this.tapToCallHint = "I-tap para tawagan ang numerong ito";
        this.tapToViewMapHint = "I-tap para makita ang mapa";
        this.tapToEmailHint = "I-tap para magpadala ng email";
        this.tapToSeeMoreHint = "I-tap para makakita pa";
        this.tapToReturnToCallHint = "I-tap para bumalik sa tawag";
        this.editContactAction = "I-edit ang contact";
        this.otherBusinessLabel = "Iba pang negosyo";
        // ## marks where the error code sits in the message.
        this.errorTryAgainText = "Error: ## - subukan muli.";
        this.licensesLabel = "Mga lisensiya";
        // Each call-count and call-minutes label names the contact with the token xxx and ends
        // with a colon and a trailing space. Any value written after it relies on that space.
        this.callCountTodayLabel = "Bilang ng mga tawag kay xxx ngayong araw: ";
        this.callCountWeekLabel = "Bilang ng mga tawag kay xxx sa linggong ito: ";
        this.callCountMonthLabel = "Bilang ng mga tawag kay xxx sa buwang ito: ";
        this.callMinutesTodayLabel = "Mga minutong itinawag kay xxx ngayong araw: ";
        this.callMinutesWeekLabel = "Mga minutong itinawag kay xxx sa linggong ito: ";
        this.callMinutesMonthLabel = "Mga minutong itinawag kay xxx sa buwang ito: ";
        this.callMinutesTotalLabel = "Mga minutong itinawag kay xxx sa kabuuan: ";
        // One adjective per weather condition. weatherUnknownLabel holds the wording for an
        // unknown condition.
        this.weatherClearLabel = "Maaliwalas";
        this.weatherCloudyLabel = "Maulap";
        this.weatherFoggyLabel = "Mahamog";
        this.weatherSmokyLabel = "Mausok";
        this.weatherIcyLabel = "Mayelo";
        this.weatherRainyLabel = "Maulan";
        this.weatherSnowyLabel = "Ma-snow";
        this.weatherStormyLabel = "Binabagyo";
        this.weatherWindyLabel = "Mahangin";
        this.weatherUnknownLabel = "Hindi alam";
        // The second set of onboarding texts starts here and repeats earlier ideas in sentence
        // case. For example, easyCallInfoText restates moreKnowledgeText.
        this.swipeToStartText = "I-swipe para magsimula kaagad!";
        this.beMoreKnowledgeableHeader = "Maging mas may kaalaman";
        this.easyCallInfoText = "Madaling makita ang impormasyon sa mga tawag sa iyong mga contact. At saka, tingnan ang mga istatistika at marami pa.";
        this.contactsPermissionQuestion = "Maaari ba naming ma-access ang iyong mga contact?";
        this.continueLabel = "Magpatuloy";
        this.whoIsCallingQuestion = "Sino ang tumatawag?";
        // Restates freeCallerInfoText with slightly different wording. The two fields are
        // independent.
        this.freeCallerInfoPromptText = "Makakuha kaagad ng mga libreng impormasyon sa kung sino ang tumatawag sa iyo  – at saka kung ang tumatawag ay hindi iyong contact.";
        this.manageCallsPermissionQuestion = "Maaari ba naming pamahalaan ang mga tawag?";
        this.whoIsNearbyHeader = "Sino ang nasa lugar?";
        this.nearbyContactsText = "Tingnan ang real-time kung nasa malapit ang iyong mga contact.";
        this.locationQuestionText = "Maaari ba naming makita ang iyong lokasyon?";
        this.newCallerIdFeatureTitle = "Bagong Feature ng Caller ID";
        this.tryCallerIdButton = "Subukan ang Caller ID";
        this.noThanksButton = "Hindi, salamat";
        // %s matches the string conversion of String.format. Formatting this text without
        // supplying an argument throws MissingFormatArgumentException.
        this.newFeatureAllowsText = "Pinapayagan ng bagong feature ang %s para kilalanin ang mga tawag para sa iyo";
        this.appIdentifiesCallsText = "Kikilalanin ng %s ang mga tawag para sa iyo";
        this.allowedLabel = "Pinapayagan";
        this.denyLabel = "Tanggihan";
        this.spamCallerLabel = "Spam na tumatawag";
        this.searchResultLabel = "Resulta sa paghahanap";
        // Holds the same text as unknownContactName.
        this.unknownContactLabel = "Hindi kilalang contact";
        this.writeEmailAction = "Sumulat ng email";
        this.setReminderAction = "I-set ang paalala";
        this.removeAdsAction = "Tanggalin ang mga patalastas";
        this.contactViaWhatsAppAction = "Makipag-ugnayan gamit ang Whatsapp";
        this.contactViaSkypeAction = "Makipag-ugnayan gamit ang Skype";
        this.searchGoogleAction = "Maghanap sa Google";
        // The stored Filipino text says "warn your friends", which differs from what the field
        // name suggests.
        this.inviteFriendsAction = "Balaan ang iyong mga kaibigan";
        this.missedCallNotice = "Mayroon kang hindi nasagot na tawag";
        this.missedCallLabel = "Hindi sinagot na tawag";
        // wantToCallQuestion and wantToCallPrompt hold identical lower-case fragments, which read
        // as the tail of a longer sentence.
        this.wantToCallQuestion = "gusto mong tawagan?";
        this.wantToCallPrompt = "gusto mong tawagan?";
        this.alternativesLabel = "Mga Alternatibo";
        this.detailsLabel = "Mga Detalye";
        this.sponsoredLabel = "May Sponsor";
        this.installButton = "I-install";
        this.endCallHeader = "TAPUSIN ANG TAWAG";
        this.identifyContactLabel = "Makilala ang contact";
        this.enterNameHint = "Ilagay ang pangalan";
        this.cancelButton = "Kanselahin";
        this.reminderLabel = "Paalala";
        // ### marks the phone number. The same token appears in spamShareMessage.
        this.callBackNumberText = "Tawagan muli ###";
        this.avoidSpamCallsTitle = "Iwasan ang mga Spam na Tawag";
        // The \n\n puts a blank line before the download sentence, and the string ends right after
        // a colon and a space.
        this.spamShareMessage = "Kumusta, gusto ko lang ipaalam sa iyo na nakakatanggap ako ng spam na tawag mula sa numerong ito: ### \n\nKung gusto mong makatanggap ng mga alerto sa spam, i-download ang app na ito ng may caller ID: ";
        // Ends with a colon but no trailing space, unlike spamShareMessage. The \n starts the
        // download sentence on its own line.
        this.shareContactMessage = "Kumusta, gusto kong ibahagi ang contact na ito sa iyo. I-click ang attachment para i-save ang contact. \nI-download ang CIA para makilala ang mga hindi kilalang numero:";
        this.suggestedContactLabel = "Iminumungkahing contact";
        this.undoAction = "I-undo";
        this.numberBlockedMessage = "Naka-block ang numero";
        this.numberUnblockedMessage = "Naka-unblock ang numero";
        this.reminderSetMessage = "Naka-set ang paalala";
        this.pickTimeLabel = "Pumili ng oras";
        // The 5-minute, 30-minute and 1-hour option texts contain their numbers only as display
        // text. Nothing here links them to an actual delay.
        this.fiveMinutesOption = "5 minuto";
        this.thirtyMinutesOption = "30 minuto";
        this.oneHourOption = "1 oras";
        this.customTimeOption = "Custom na oras";
        // The three canned quick replies are followed by customMessageOption for free text.
        this.cantTalkCallLaterText = "Hindi makakausap ngayon, tatawagan kita mamaya";
        this.cantTalkTextMeText = "Hindi makakausap ngayon, i-text mo ako";
        this.onMyWayText = "Paparating na ako…";
        this.customMessageOption = "Custom na mensahe";
        this.smsLabel = "SMS";
        this.dragHint = "I-drag";
        this.dismissAction = "I-dismiss";
        this.readMoreAction = "Basahin pa";
        this.confirmBlockContactText = "Sigurado ka bang gusto mong i-block ang contact na ito?";
        this.noNetworkResultsText = "Walang mga resulta dahil sa mahinang coverage ng network.";
        this.privateNumberLabel = "Pribadong numero...";
        this.searchingText = "Naghahanap...";
        this.callCompletedLabel = "Nakumpleto ang tawag";
        this.noAnswerLabel = "Walang sagot";
        this.otherLabel = "Iba pa";
        this.callAgainAction = "Tumawag muli";
        this.callNowAction = "Tumawag ngayon!";
        this.saveAction = "I-save";
        // Uses the token ##1, not the ## of errorTryAgainText. Note that "##" is a prefix of
        // "##1", so the two tokens overlap.
        this.missedCallAtTimeText = "Hindi nasagot na tawag noong: ##1";
        this.contactSavedMessage = "Na-save ang contact";
        this.newContactLabel = "Bagong Contact";
        this.sendAction = "Ipadala";
        this.foundInLabel = "Nakita sa";
        this.foundInContactsLabel = "Nakita sa mga contact";
        this.writeReviewOptionalHint = "Magsulat ng review (opsyonal)";
        this.writeReviewAction = "Magsulat ng review";
        this.ratingSentMessage = "Ipinadala ang rating";
        this.rateCompanyAction = "I-rate ang kumpanyang ito";
        // Lower-case plural form. settingLabel further down holds the singular form.
        this.settingsLabel = "mga setting";
        this.callerIdSettingsTitle = "Mga setting ng Caller ID";
        this.missedCallTitle = "Hindi nasagot na tawag";
        // The missed-call, completed-call and no-answer descriptions use the same sentence
        // pattern. Each sits after a title field whose text matches an earlier label:
        // missedCallTitle, callCompletedTitle and noAnswerTitle repeat missedCallLabel,
        // callCompletedLabel and noAnswerLabel.
        this.callerIdAfterMissedCallText = "Caller ID pagkatapos nang hindi nasagot na tawag na may maraming opyson para pamahalaan ang impormasyon ng contact.";
        this.callCompletedTitle = "Nakumpleto ang tawag";
        this.callerIdAfterCompletedCallText = "Caller ID pagkatapos makumpleto ang tawag na may maraming opsyon para pamahalaan ang impormasyon ng contact.";
        this.noAnswerTitle = "Walang sagot";
        this.callerIdAfterNoAnswerText = "Caller ID pagkatapos na hindi nasagot na tawag na may maraming ospyon para pamahalaan ang impormasyon ng contact.";
        this.realTimeCallerIdTitle = "Real-time na caller ID";
        this.identifyCallersText = "Kilalanin ang mga tumatawag - kahit ang mga wala sa iyong listahan ng contact.";
        this.extrasLabel = "Mga Dagdag";
        this.showCallerIdForContactsOption = "Ipakita ang caller ID para sa mga contact na nasa phonebook";
        this.realTimeCallerIdPlacement = "Paglalagay ng real-time na caller ID";
        this.placementLabel = "Paglalagay";
        // The top, middle and bottom choices for where the real-time caller ID is placed.
        this.placementTopOption = "Itaas";
        this.placementMiddleOption = "Gitna";
        this.placementBottomOption = "Ibaba";
        this.aboutLabel = "Tungkol dito";
        this.readTermsLinkText = "Basahin ang mga Tuntunin sa Paggamit at Pagkapribado";
        this.versionLabel = "Bersyon";
        this.currentScreenLabel = "Kasalukuyang screen";
        this.changesTakeEffectText = "Magkakaroon ng bisa ang mga pagbabago sa loob ng ilang minuto";
        this.pleaseNoteHeader = "Mangyaring tandaan";
        // States the rule that real-time caller ID can only be active when at least one other
        // caller-ID feature is on. enableAnotherScreenText repeats it. These fields only store the
        // wording and do not enforce the rule.
        this.realTimeRequiresAnotherText = "Ang Real-time na caller ID ay maaari lamang maging aktibo sa hindi bababa sa isang iba pang naka-activate na tampok na caller ID.";
        this.unknownCallerLabel = "Hindi kilalang tumatawag";
        this.callerIdAfterUnknownNumberText = "Caller ID pagkatapos ng tawag mula sa numero na wala sa iyong listahan ng contact na may maraming opsyon para pamahalaan ang impormasyon ng contact.";
        this.reportIssueAction = "Iulat ang Isyu";
        this.freeCallerIdTitle = "Libreng Caller ID";
        // Starts with a lower-case verb, so it reads as the continuation of a sentence whose
        // subject is not in the string. Its last paragraph is the same text as readTermsLinkText.
        this.freeCallerIdDescriptionText = "ay mayroon na ngayong libreng caller ID. Kikilalanin nito ang mga tumatawag para sa iyo - kahit ang mga wala sa iyong listahan ng contact. Lalabas ang Caller ID bilang pop-up pagkatapos ng mga tawag at ganap mo itong maaayos ayon sa iyong mga kagustuhan.\n\nPaganahin/huwag paganahin ang caller ID sa anumang oras sa mga setting.\n\nBasahin ang mga Tuntunin sa Paggamit at Pagkapribado";
        // Both this string and appDescriptionText take one %s argument.
        this.welcomeToAppText = "Welcome sa %s";
        this.appDescriptionText = "Kinikilala ng %s ang mga tumatawag para sa iyo - kahit ang mga wala sa iyong listahan ng contact. Lumalabas ang Caller ID bilang pop-up sa panahon ng pagtawag at pagkatapos tumawag.\n\nMababago mo ang mga screen ng Caller ID sa iyong mga kagustuhan sa mga setting.\n\nSa pamamagitan ng paggamit ng serbisyong ito, sumasang-ayon ka sa EULA at Patakaran sa Pagkapribado.\n\nMag-enjoy!";
        this.settingLabel = "setting";
        // Shares its opening paragraph with freeCallerIdDescriptionText. It then ends with the
        // EULA consent text and an instruction to disable caller ID in settings instead of the
        // terms link.
        this.freeCallerIdEulaText = "ay mayroon na ngayong libreng caller ID. Kikilalanin nito ang mga tumatawag para sa iyo - kahit ang mga wala sa iyong listahan ng contact. Lalabas ang Caller ID bilang pop-up pagkatapos ng mga tawag at ganap mo itong maaayos ayon sa iyong mga kagustuhan.\n\nSa paggamit ng serbisyong ito, sumasang-ayon ka sa EULA at Patakaran sa Pagkapribado (kasama ang impormasyon tungkol sa cookies).\n\nKung hindi ka sumasang-ayon, paki-disable ang Caller ID sa mga setting.";
        this.goToAppAction = "Pumunta sa app";
        this.blockAction = "I-block";
        // Stored upper-cased, like likeAction.
        this.mapLabel = "MAPA";
        this.likeAction = "PAGGUSTO";
        this.unknownContactName = "Hindi kilalang contact";
        this.editPhoneNumberInfoText = "I-edit ang impormasyon para sa numero ng telepono:";
        this.helpOthersIdentifyText = "Tulungan ang iba pa na makilala ang numerong ito";
        this.helpConfirmAction = "Sige - Gusto kong tumulong!";
        this.thanksForHelpingText = "Salamat sa pagtulong!";
        this.businessNumberLabel = "Numero ng negosyo";
        this.categoryLabel = "Kategorya";
        this.businessNameLabel = "Pangalan ng negosyo";
        // The upper-case variant of saveAction. Both are kept, so each has to be changed on its
        // own.
        this.saveUpperAction = "I-SAVE";
        this.nameLabel = "Pangalan";
        this.lastNameLabel = "Apelyido";
        this.addressLabel = "Address";
        this.zipCodeLabel = "Zip code";
        this.cityLabel = "Lungsod";
        // Shown when required form fields such as name, address, zip code or city are left empty.
        // It only stores the message.
        this.fillAllFieldsText = "Mangyaring punan ang lahat ng field na kailangang sagutan.";
        this.dontShowAgainForNumberText = "Huwag ipakitang muli ang screen na ito para sa numerong ito";
        this.overlayPermissionTitle = "Pahintulot para sa Overlay";
        // Tells the user to press back once the overlay permission has been enabled.
        this.overlayPermissionText = "Para magamit ang libreng caller ID na feature, kailangan naming humingi ng pahintulot para sa overlay. Pagkatapos ma-enable ang pahintulot, pindutin lang ang bumalik";
        this.okayButton = "Okay";
        this.permissionsExplainedTitle = "Ipinaliwanag ang mga pahintulot";
        this.permissionsRequiredText = "Para magamit ang lahat ng feature ng app kailangan ang mga sumusunod na pahintulot:";
        this.changesSavedMessage = "Na-save ang mga pagbabago";
        this.useLocationForSearchText = "Gamitin ang iyong lokasyon para pahusayin ang mga resulta ng paghahanap";
        this.grantAllPermissionsText = "Upang i-enable ang mga ginagawa ng Caller ID kailangang ibigay ang lahat ng pahintulot. Gusto mo bang baguhin ang mga setting ng pahintulot?";
        this.enableAnotherScreenText = "Mangyaring i-enable ang kahit man lamang isa pang screen ng Caller ID upang magamit ang feature na ito";
        this.dontAskAgainLabel = "Huwag nang tanungin muli";
        this.callBlockingTitle = "Pag-block ng Tawag";
        this.manageBlockedCallsLabel = "Pamahalaan ang mga naka-block na tawag";
        // manageNumbersThatLabel and blockedForYouLabel are two halves of one phrase, and they
        // read as a sentence only in this order. manageBlockedNumbersText gives a similar sentence
        // as a single string with %s.
        this.manageNumbersThatLabel = "Pamahalaan ang mga numero na";
        this.blockedForYouLabel = "ibina-block para sa iyo";
        this.manageBlockedNumbersText = "I-manage ang mga numero na bina-block ng %s para sa iyo";
        this.blockedNumbersLabel = "Mga naka-block na numero";
        this.callLogHistoryLabel = "Log sa pagtawag";
        this.chooseCountryLabel = "Pumili ng bansa";
        // whatToBlockLabel and howToBlockLabel are section titles for the blocking options that
        // follow.
        this.whatToBlockLabel = "Ano ang iba-block";
        this.howToBlockLabel = "Paano iba-block";
        this.myBlockedNumbersLabel = "Mga naka-block kong numero";
        this.hiddenNumbersLabel = "Mga nakatagong numero";
        this.internationalNumbersLabel = "Mga international na numero";
        this.addManuallyAction = "Idagdag nang manu-mano";
        // hiddenNumbersSubtitle describes hiddenNumbersLabel, and the next line describes
        // internationalNumbersLabel.
        this.hiddenNumbersSubtitle = "Mga tumatawag na ipinapakita ang kanilang mga numero bilang hindi alam";
        this.internationalNumbersSubtitle = "Mga tumatawag na may prefix ng bansa na iba mula sa iyong sariling numero";
        this.myListLabel = "Listahan ko";
        this.myContactsLabel = "Mga contact ko";
        this.blockPrefixAction = "I-block ang prefix";
        // The prompt shown with enterPrefixHint when blocking by prefix.
        this.blockNumbersStartingWithText = "I-block ang mga numero na nagsisimula sa:";
        this.enterPrefixHint = "Ilagay ang prefix";
        this.filterCountryOrNumberHint = "I-filter ang bansa o numero";
        this.blockNumberAction = "I-block ang numero";
        this.enterNumberHint = "Ilagay ang numero";
        this.searchByCountryHint = "Maghanap ayon sa bansa";
        this.pleaseWaitText = "Pakihintay…";
        this.blockCallsFromContactsOption = "I-block ang mga tawag mula sa mga contact";
        // Short labels that name the prefix, manual and contact sources also used by
        // blockPrefixAction, addManuallyAction and blockCallsFromContactsOption.
        this.prefixLabel = "Prefix";
        this.manualLabel = "Manu-manol";
        this.contactLabel = "Contact";
    }
}
