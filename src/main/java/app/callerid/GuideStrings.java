/*
 * Chooses and caches one table of caller-ID texts for the device locale. getInstance reads the
 * locale from the context's configuration on each call. It builds a new table through forLocale
 * only when that locale differs from the one the cache was built for. forLocale maps the language
 * code, plus the country for Spanish, to a table class and falls back to LocalizedStrings. A table
 * starts from the English values of the base constructor, which Java runs before the subclass
 * constructor, and then overwrites what it translates.
 */
package app.callerid;

import android.content.Context;

import java.util.Locale;

/**
 * Picks the caller-ID string table for the device language. Every table extends LocalizedStrings;
 * a language without a table gets LocalizedStrings itself, whose constructor gives the English text
 * of the fields that the module reads. A table keeps that English text in the fields it leaves out.
 */
public final class GuideStrings {

    /**
     * The one table handed to every caller. It is replaced, never edited, when the locale changes.
     * Since it is shared and its fields are public, a write to a field is seen by every later
     * caller until the next replacement.
     */
    private static LocalizedStrings instance;
    /**
     * The locale the cached table was built for. It is updated together with instance under the
     * class lock, so the pair always matches.
     */
    private static Locale instanceLocale;

    /**
     * Synchronized on the class, so when two threads see a new locale at once, only the first
     * builds a table and the second finds it already cached. The context must not be null, or the
     * first line throws NullPointerException. The result is never null, because forLocale has no
     * branch that returns null.
     */
    public static synchronized LocalizedStrings getInstance(Context context) {
        // Read on every call rather than once, so a language change in the system settings is
        // picked up by the next call.
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.equals compares language, country, variant and more. So a switch from en_US to
        // en_GB builds a new table, although both get the same English LocalizedStrings. Switching
        // back rebuilds again, because only one locale is remembered.
        if (instance == null || !locale.equals(instanceLocale)) {
            // A fresh object each time; the old table is dropped, and any caller still holding it
            // keeps the old texts.
            instance = forLocale(locale);
            // Stored only after forLocale returns. If a table constructor throws, the previous
            // pair stays intact and the next call tries again.
            instanceLocale = locale;
        }
        return instance;
    }

    /**
     * Builds a new table on every call, with no caching. Being package-private, it lets code in
     * this package get the table for any locale without a Context. A null locale throws
     * NullPointerException.
     */
    static LocalizedStrings forLocale(Locale locale) {
        // Only the language code decides, apart from Spanish; script, variant and every other
        // country are ignored. Locale gives lowercase codes, and an empty string when no language
        // is set, which lands in the default branch.
        switch (locale.getLanguage()) {
            // For example, es_MX and a bare es locale, whose country is the empty string, both get
            // CallerIdStrings. Only es_ES gets SpanishStrings.
            case "es":
                // SpanishStrings is written for Spain ("Introducir"), CallerIdStrings for Latin America ("Ingresar").
                return "ES".equals(locale.getCountry()) ? new SpanishStrings() : new CallerIdStrings();
            // Two codes share one table, so a locale written with either code gets
            // CallerIdStrings2.
            case "tl":
            case "fil":
                return new CallerIdStrings2();
            // Every Portuguese locale gets UiStrings, whatever its country.
            case "pt":
                return new UiStrings();
            // Bulgarian gets DialogTexts for any country.
            case "bg":
                return new DialogTexts();
            // Italian gets ItalianStrings for any country.
            case "it":
                return new ItalianStrings();
            // Three Norwegian codes share NorwegianStrings, so nb, nn and the generic no all show
            // the same texts.
            case "nb":
            case "no":
            case "nn":
                return new NorwegianStrings();
            // Lithuanian and Latvian each get their own table, with no country check.
            case "lt":
                return new LithuanianStrings();
            case "lv":
                return new LatvianStrings();
            // Estonian gets ConsentStringsEt for any country.
            case "et":
                return new ConsentStringsEt();
            // Every other language, English included, gets the base class, so de_DE or ja_JP shows
            // the English defaults. Fields the base constructor leaves unset stay null in that
            // case.
            default:
                return new LocalizedStrings();
        }
    }

    /** The fields of every table under one name each; the tables fill them in their constructors. */
    public static class LocalizedStrings {
        /**
         * Several hundred fields, many holding near-duplicate wording under different names. None
         * is final, so any holder of the table can overwrite a text. A field has a value only if
         * the base constructor or a table's constructor assigns one; all others stay null.
         */
        public String showReminderNotifications, autoStartTip, startupAppsTip, autoRunTip, protectedAppsTip;
        public String makeTheMostOfApp, installCompleteDesc, installIncompleteDesc, completeInstallation;
        public String installIncompleteWarning, activate, settingsInactiveWarning, settingsActiveDesc, settingsInactiveDesc;
        public String seeWhoIsCalling, dontWorry, whoIsCalling, freeCallerDataDesc, callLogPermissionDesc;
        public String callLogLabel, learnMore, easyCallInfoDesc, wantBetterService, canSeeLocationQ, thanks;
        public String precede, gotItOk, goodMorning, goodAfternoon, goodEvening, callBack, quickReplySend;
        public String addCallerToContacts, sendSms, changeSettings, sunTimesText, summary, lastCall, tapToCallNumber;
        public String tapToViewMap, tapToSendEmail, tapToViewMore, tapToReturnToCall, editContact, alternativeBusiness;
        public String errorRetry, licenses, callsToday, callsThisWeek, callsThisMonth, minutesToday, minutesThisWeek;
        public String minutesThisMonth, minutesTotal, weatherClear, weatherCloudy, weatherFoggy, weatherMisty;
        public String weatherFreezing, weatherRainy, weatherSnowy, weatherStormy, weatherWindy, weatherUnknown;
        public String swipeToStart, stayInformed, stayInformedDesc, canAccessContactsQ, precedeAlt, whoIsCallingQ;
        public String freeInstantInfoDesc, canManageCallsQ, whoIsNearbyQ, nearbyContactsDesc, canSeeLocationAltQ;
        public String newCallerIdFeature, tryCallerId, noThanks, newFeatureAllowsFormat, willIdentifyCallsFormat;
        public String allow, deny, unsolicitedCallerLabel, searchResult, unknownContact, writeEmail, setReminder;
        public String removeAlerts, contactWhatsapp, contactSkype, searchGoogle, warnFriends, missedCallNotice;
        public String unansweredCall, wantCallBackQ, wantRedialQ, alternatives, details, sponsored, install;
        public String endCall, identifyContact, enterName, cancel, reminder, callBackNumber, avoidUnsolicitedCalls;
        public String spamShareMessage, contactShareMessage, contactSuggestion, undo, numberBlocked, numberUnblocked;
        public String reminderSet, chooseTime, fiveMinutes, thirtyMinutes, oneHour, customTime, cantTalkCallLater;
        public String cantTalkTextMe, onTheWay, customMessage, smsLabel, drag, dismiss, readMore, noResultsNetwork;
        public String privateNumber, searchingText, callCompleted, noAnswer, other, redial, callNow, save;
        public String missedCallAt, contactSaved, newContact, send, foundIn, foundInContacts, writeReviewOptional;
        public String writeReview, ratingSent, rateCompany, confirmBlock, settingsLabel, callerIdSettings;
        public String missedCall, missedCallScreenDesc, callEnded, callEndedScreenDesc, unansweredLabel;
        public String unansweredScreenDesc, realtimeCallerId, identifyCallsDesc, additional, showContactsCallerId;
        public String callerIdLocation, location, top, center, bottom, about, readTerms, version, currentScreen;
        public String changesSoon, noteHeading, realtimeRequiresOther, unknownContactCall, unknownContactScreenDesc;
        public String reportProblem, freeCallerIdTitle, freeCallerIdIntro, welcomeFormat, welcomeBody, settingsLabelAlt;
        public String freeCallerIdIntroCookies, goToApp, block, mapUpper, likeUpper, unknownContactAlt, editPhoneInfo;
        public String helpOthersIdentify, sureHelp, thanksForHelp, workNumber, category, businessName, saveUpper;
        public String name, lastName, address, postalCode, city, fillAllFields, dontShowAgainNumber, ok;
        public String requiredPermissionsDesc, permissionsExplained, overwritePermissions, overwritePermissionDesc;
        public String changesSaved, useLocationDesc, allPermissionsRequired, enableOneScreen, dontAskAgain;
        public String callBlockingTitle, manageBlockedNumbers, manageNumbersThatPrefix, blocksForYou, manageNumbersFormat;
        public String blockedNumbers, callLogAlt, selectCountry, whatToBlock, howToBlockLabel, myBlockedNumbers;
        public String hiddenNumbersLabel, internationalNumbersLabel, addManually, hiddenNumbersSubtitle;
        public String internationalNumbersSubtitle, myListLabel, myContacts, blockPrefix, blockNumbersStartingWith;
        public String enterPrefix, filterCountryOrNumber, blockNumber, enterNumber, searchByCountry, waiting;
        public String blockContactCalls, prefixLabel, manual, contactLabel, reminderNotificationTitle, autostartHint;
        public String startupAppsHint, autoLaunchHint, protectedAppsHint, makeMostOfAppTitle, setupCompleteBenefit;
        public String setupIncompleteWarning, completeSetupButton, setupIncompleteSpamText, activateButton;
        public String enableSettingsWarning, enableSettingsBenefit, enableSettingsMissingWarning, seeWhoIsCallingHeader;
        public String dontFearSpamMessage, whoIsCallingHeader, freeCallerInfoText, callLogPermissionText;
        public String getMoreKnowledgeHeader, moreKnowledgeText, betterServiceHeader, locationPermissionQuestion;
        public String thankYouHeader, continueButton, okGotItButton, goodMorningText, goodAfternoonText;
        public String goodEveningText, callAction, quickReplyText, addCallerToContactsText, textAction, changeSettingsAction;
        public String sunriseSunsetText, summaryLabel, lastCallLabel, tapToCallHint, tapToViewMapHint, tapToEmailHint;
        public String tapToSeeMoreHint, tapToReturnToCallHint, editContactAction, otherBusinessLabel, errorTryAgainText;
        public String licensesLabel, callCountTodayLabel, callCountWeekLabel, callCountMonthLabel, callMinutesTodayLabel;
        public String callMinutesWeekLabel, callMinutesMonthLabel, callMinutesTotalLabel, weatherClearLabel;
        public String weatherCloudyLabel, weatherFoggyLabel, weatherSmokyLabel, weatherIcyLabel, weatherRainyLabel;
        public String weatherSnowyLabel, weatherStormyLabel, weatherWindyLabel, weatherUnknownLabel, swipeToStartText;
        public String beMoreKnowledgeableHeader, easyCallInfoText, contactsPermissionQuestion, continueLabel;
        public String whoIsCallingQuestion, freeCallerInfoPromptText, manageCallsPermissionQuestion, whoIsNearbyHeader;
        public String nearbyContactsText, locationQuestionText, newCallerIdFeatureTitle, tryCallerIdButton;
        public String noThanksButton, newFeatureAllowsText, appIdentifiesCallsText, allowedLabel, denyLabel;
        public String spamCallerLabel, searchResultLabel, unknownContactLabel, writeEmailAction, setReminderAction;
        public String removeAdsAction, contactViaWhatsAppAction, contactViaSkypeAction, searchGoogleAction;
        public String inviteFriendsAction, missedCallLabel, wantToCallQuestion, wantToCallPrompt, alternativesLabel;
        public String detailsLabel, sponsoredLabel, installButton, endCallHeader, identifyContactLabel, enterNameHint;
        public String cancelButton, reminderLabel, callBackNumberText, avoidSpamCallsTitle, shareContactMessage;
        public String suggestedContactLabel, undoAction, numberBlockedMessage, numberUnblockedMessage, reminderSetMessage;
        public String pickTimeLabel, fiveMinutesOption, thirtyMinutesOption, oneHourOption, customTimeOption;
        public String cantTalkCallLaterText, cantTalkTextMeText, onMyWayText, customMessageOption, dragHint;
        public String dismissAction, readMoreAction, confirmBlockContactText, noNetworkResultsText, privateNumberLabel;
        public String callCompletedLabel, noAnswerLabel, otherLabel, callAgainAction, callNowAction, saveAction;
        public String missedCallAtTimeText, contactSavedMessage, newContactLabel, sendAction, foundInLabel;
        public String foundInContactsLabel, writeReviewOptionalHint, writeReviewAction, ratingSentMessage;
        public String rateCompanyAction, callerIdSettingsTitle, missedCallTitle, callerIdAfterMissedCallText;
        public String callCompletedTitle, callerIdAfterCompletedCallText, noAnswerTitle, callerIdAfterNoAnswerText;
        public String realTimeCallerIdTitle, identifyCallersText, extrasLabel, showCallerIdForContactsOption;
        public String realTimeCallerIdPlacement, placementLabel, placementTopOption, placementMiddleOption;
        public String placementBottomOption, aboutLabel, readTermsLinkText, versionLabel, currentScreenLabel;
        public String changesTakeEffectText, pleaseNoteHeader, realTimeRequiresAnotherText, unknownCallerLabel;
        public String callerIdAfterUnknownNumberText, reportIssueAction, freeCallerIdDescriptionText, welcomeToAppText;
        public String appDescriptionText, settingLabel, freeCallerIdEulaText, goToAppAction, blockAction;
        public String mapLabel, likeAction, unknownContactName, editPhoneNumberInfoText, helpOthersIdentifyText;
        public String helpConfirmAction, thanksForHelpingText, businessNumberLabel, categoryLabel, businessNameLabel;
        public String saveUpperAction, nameLabel, lastNameLabel, addressLabel, zipCodeLabel, cityLabel, fillAllFieldsText;
        public String dontShowAgainForNumberText, overlayPermissionTitle, overlayPermissionText, okayButton;
        public String permissionsExplainedTitle, permissionsRequiredText, changesSavedMessage, useLocationForSearchText;
        public String grantAllPermissionsText, enableAnotherScreenText, dontAskAgainLabel, manageBlockedCallsLabel;
        public String manageNumbersThatLabel, blockedForYouLabel, manageBlockedNumbersText, blockedNumbersLabel;
        public String callLogHistoryLabel, chooseCountryLabel, whatToBlockLabel, myBlockedNumbersLabel, addManuallyAction;
        public String myContactsLabel, blockPrefixAction, blockNumbersStartingWithText, enterPrefixHint;
        public String filterCountryOrNumberHint, blockNumberAction, enterNumberHint, searchByCountryHint;
        public String pleaseWaitText, blockCallsFromContactsOption, manualLabel, notificationRemindersTitle;
        public String getMostOutOfAppTitle, setupCompleteText, setupIncompleteText, setupRequiredMessage;
        public String enableSettingsMessage, enableSettingsMessageLong, enableSettingsShortMessage, seeWhoIsCallingTitle;
        public String dontWorryText, whoIsCallingTitle, whoIsCallingDescription, callLogPermissionMessage;
        public String moreInfoTitle, moreInfoDescription, betterServiceTitle, locationQuestion, thanksTitle;
        public String callBackAction, quickReplyAction, addCallerToContactsAction, sendSmsAction, tapToCallText;
        public String tapToViewMapText, tapToEmailText, tapToSeeMoreText, tapToReturnToCallText, alternativeCompanyLabel;
        public String dataLabel, adPersonalizationTitle, adPersonalizationDescription, deleteDataTitle, deleteDataDescription;
        public String adPersonalizationQuestion, adPersonalizationContinueText, deleteDataConfirmText, deleteButton;
        public String preparingAppText, preparingTermsText, thanksForDownloadText, acceptTermsIntro, noPersonalDataText;
        public String euLegislationText, reviewTermsText, acceptTermsRequiredText, tryAgainButton, continueUpperButton;
        public String acceptWord, acceptLabel, errorRetryText, callsTodayWithPrefix, callsThisWeekPrefix;
        public String callsThisMonthPrefix, minutesTodayPrefix, minutesThisWeekPrefix, minutesThisMonthPrefix;
        public String totalMinutesPrefix, weatherIcy, weatherThunderstorm, noWeatherInfo, stayInformedTitle;
        public String stayInformedDescription, canAccessContactsQuestion, whoIsCallingLongDescription, canManageCallsQuestion;
        public String whoIsNearbyQuestion, nearbyContactsDescription, canSeeLocationQuestion, senderIdNewFeatureTitle;
        public String trySenderIdButton, senderIdFeatureDescription, senderIdIdentifiesCallsText, allowButton;
        public String denyButton, spamCallLabel, tellFriendsAction, callNotAnsweredText, callBackQuestion;
        public String callBackPromptText, endCallButton, identifyContactButton, spamReportMessageTemplate;
        public String shareContactMessageTemplate, contactSuggestionLabel, undoButton, chooseTimeLabel, busyCallBackMessage;
        public String busySendSmsMessage, onMyWayMessage, smsOption, dragHandleText, ignoreButton, readMoreButton;
        public String noResultsWeakSignalText, privateNumberText, callCompletedText, noAnswerText, saveButton;
        public String missedCallsTemplate, newContactTitle, sendButton, commentOptionalHint, writeCommentHint;
        public String rateThisCompanyText, settingsLowerLabel, missedCallNotificationLabel, missedCallIdDescription;
        public String callIdAfterCallDescription, callIdAfterMissedDescription, realTimeCallerIdDescription;
        public String showCallerIdForContactsText, realTimeCallerIdPlacementTitle, placementTop, placementCenter;
        public String placementBottom, readTermsAndPrivacyAction, changesAppliedText, noteLabel, realTimeCallerIdRequirementText;
        public String callIdAfterUnknownCallDescription, reportProblemAction, freeCallerIdDescription, welcomeToTemplate;
        public String welcomeDescriptionTemplate, freeCallerIdTermsDescription, blockButton, mapButton, likeButton;
        public String unknownContactNameLabel, yesHappyToHelpText, companyNumberLabel, companyNameLabel;
        public String saveUpperButton, firstNameLabel, postalCodeLabel, fillAllFieldsMessage, yesButton;
        public String overlayPermissionDescription, locationSearchDescription, permissionsRequiredQuestion;
        public String enableScreenRequiredText, doNotAskAgainButton, manageBlockedNumbersTitle, manageNumbersPrefixText;
        public String blocksForYouSuffixText, manageNumbersBlockedTemplate, blockedNumbersTitle, callLogTabLabel;
        public String selectCountryLabel, whatIsBlockedLabel, addManuallyButton, blockPrefixButton, filterCountryAndNumberLabel;
        public String blockNumberButton, blockContactsCallsLabel, introTitle, personalizeAdsTitle, personalizeAdsSummary;
        public String deleteDataSummary, personalizeAdsDialogTitle, personalizeAdsDialogMessage, deleteDataConfirmMessage;
        public String deleteDataAcceptText, deleteDataCancelText, welcomeTitle, acceptTermsMessage, noIdentifyingDataMessage;
        public String termsUpdatedTitle, reviewTermsMessage, acceptTermsRequiredMessage, tryAgainText, footerText;
        public String footerLinkText, defaultText, fallbackText, notificationReminderLabel, autoStartHint;
        public String appAtStartupHint, autoStartQuotedHint, exploreAppFeatures, completeSetupSpamHint, incompleteSetupHint;
        public String completeSetupTitle, completeSetupWarning, activateLabel, enableSettingsInfo, enableSettingsReminder;
        public String instantCallerInfo, callLogPermissionInfo, contactCallInfo, askLocationTitle, locationConsentHtml;
        public String showRemindersInNotifications, autostartAppsHint, makeMostOfApp, onceSetupDoneText;
        public String completeSetupMessage, enableSettingsDoneMessage, discoverCallerTitle, stayInformedText;
        public String locationConsentText, allRemindersLabel, autoStartupTip, setupBenefitText, setupSkipText;
        public String completeSetupLabel, setupRequiredText, enableLabel, enableRequiredText, enableBenefitText;
        public String enableSkipText, seeWhoCallsTitle, instantCallerInfoText, beBetterInformedTitle, callStatsText;
        public String wantBetterServiceTitle, locationNeededText, thankYouTitle, continueLabelNo, okUnderstoodLabel;
        public String goodDayText, callBackLabel, addToContactsText, sendSmsLabel, changeSettingsLabel, callNumberHint;
        public String showMapHint, sendEmailHint, showMoreHint, backToCallHint, editContactLabel, alternativeBusinessLabel;
        public String dataTitle, adPersonalizationSummary, deleteDataMessage, adPersonalizationPrompt, deleteDataWarning;
        public String deleteLabel, noDataCollectionText, euRegulationText, reviewAcceptText, acceptTermsText;
        public String tryAgainLabel, acceptWordAlias, callsTodayLabel, callsWeekLabel, callsMonthLabel, minutesTodayLabel;
        public String minutesWeekLabel, minutesMonthLabel, minutesTotalLabel, weatherClearText, weatherOvercastText;
        public String weatherFogText, weatherHazeText, weatherFrostText, weatherRainText, weatherSnowText;
        public String weatherStormText, weatherWindText, weatherUnknownText, getMoreInfoLabel, contactCallInfoText;
        public String continueLabelAlt, freeCallerIdText, manageCallsQuestion, whosNearbyTitle, whosNearbyText;
        public String newCallerIdTitle, tryCallerIdLabel, noThanksLabel, newFeatureText, callerIdIdentifiesText;
        public String allowLabel, unwantedCallLabel, writeEmailLabel, setReminderLabel, removeAdsLabel, contactWhatsappLabel;
        public String contactSkypeLabel, searchGoogleLabel, warnFriendsLabel, unansweredCallLabel, callAgainQuestion;
        public String optionsLabel, installLabel, endCallLabel, enterNameLabel, cancelLabel, callNumberFormat;
        public String avoidUnwantedCallsTitle, spamWarningMessage, contactSuggestionsLabel, undoLabel, numberBlockedText;
        public String numberUnblockedText, reminderEnabledText, oneHourFraction, thirtyMinutesLabel, oneHourLabel;
        public String customTimeLabel, cannotTalkCallBackText, cannotTalkSendMessageText, onTheWayText, customMessageLabel;
        public String dragLabel, rejectLabel, readMoreLabel, blockContactConfirm, callNumberLabel, callNowLabel;
        public String saveLabel, missedCallOnText, contactSavedText, sendLabel, writeReviewOptionalText;
        public String writeReviewLabel, reviewSentText, rateCompanyLabel, callSettingsLabel, missedCallHeading;
        public String missedCallCidDescription, completedCallHeading, completedCallCidDescription, noAnswerLabelAlt;
        public String unansweredCidDescription, realtimeCidLabel, realtimeCidDescription, extraFeaturesLabel;
        public String showCidForContactsText, realtimeCidPositionLabel, positionLabel, topLabel, middleLabel;
        public String bottomLabel, readTermsLabel, realtimeCidRequirementText, unknownCallLabel, unknownCallCidDescription;
        public String reportProblemLabel, freeCallerIdLabel, freeCallerIdAnnouncement, welcomeToFormat, welcomeDescriptionFormat;
        public String privacyLabel, eulaLabel, blockLabel, blockedLabel, likeLabel, unknownContactAltLabel;
        public String editNumberInfoText, helpIdentifyNumberText, absolutelyHelpText, thanksForHelpText;
        public String submitLabel, fillInLabel, dontShowScreenshotText, freeCallerIdLongText, goToAppLabel;
        public String okLabel, permissionsIntroText, permissionsExplanationLabel, overlayPermissionLabel;
        public String changesSavedText, useLocationText, allPermissionsRequiredText, enableOneScreenText;
        public String manageBlockedNumbersLabel, manageNumbersPrefix, blocksForYouLabel, callLogLabelAlt;
        public String addManuallyLabel, blockAreaCodeLabel, blockStartingWithText, enterAreaCodeLabel, filterByCountryText;
        public String blockNumberLabel, searchCountryLabel, blockCallsFromContactsLabel, adPersonalizationLabel;
        public String adPersonalizationText, deleteDataText, personalizeAdsQuestion, personalizeAdsText;
        public String thanksDownloadText, termsIntroText, continueUpper, adPersonalizationDesc, deleteDataDesc;
        public String customizeAdsTitle, customizeAdsDesc, deleteConfirmation, agreeLabel, termsIntro, noDataText;
        public String euRulesText, readTermsText, retryButton, declineButton, blockNewNumberTitle, callDescription;
        public String callHeader, defaultCallerName, defaultName, defaultNameLabel, defaultScreenName;
        /**
         * The ten guide fields on this line and the next get one-line English tips below.
         * GuideItem also carries a tip's name and text, but nothing in this class links these
         * fields to GuideItem names.
         */
        public String guideAddContact, guideBlock, guideBusiness, guideCallLog, guideCallback, guideEmail;
        public String guideFastReply, guideMaps, guideSendSms, guideSettings, headerTitle, licensesText;
        public String loadingHint, loadingText, missedCallHeader, missingNameLabel, noResultStatus, otherUnknownName;
        /**
         * The five reoptin fields come in pairs: a title, a content text and an action text, with
         * an OptedIn variant of the content and action texts.
         */
        public String placeholderName, primaryScreenName, reoptinActionText, reoptinActionTextOptedIn, reoptinContentText;
        public String reoptinContentTextOptedIn, reoptinTitle, searchHint, searchSubtitle, searchTitle, secondaryScreenName;
        public String sectionHeaderText, spamCaller, spamCallerName, unknownCaller, unknownCallerName, unknownName;
        public String withheldNameLabel;

        /**
         * In this second block, only quickReplyHint gets an English value from the constructor
         * below; the others stay null unless a table sets them.
         */
        public String consentWithdrawNote, proceedLabel, okGotItLabel, quickReplyHint, addCalledNumberHint;
        public String editSettingsLabel, tapToReturnCallsHint, otherActivitiesLabel, addPersonalizationLabel;
        public String personalizedAdsNote, customizeAdsQuestion, customizeAdsInfo, deleteDataConfirm, acceptTermsOperateText;
        public String retryLabel, callsTodayPrefix, callsWeekPrefix, callsMonthPrefix, talkMinutesTodayPrefix;
        public String talkMinutesWeekPrefix, talkMinutesMonthPrefix, talkMinutesTotalPrefix, weatherSunny;
        public String weatherDark, receiveMoreInfoTitle, viewCallInfoText, askContactsAccess, proceedAction;
        public String instantCallerText, askCallHandling, whoIsNearbyTitle, askSeeLocation, callerIdTitle;
        public String newFeatureAllowText, refuseLabel, unwantedCallTitle, searchResultTitle, notifyFriendsLabel;
        public String unansweredCallTitle, callBackQuestionAlt, callBackNumberLabel, contactSuggestionTitle;
        public String cancelAction, reminderSetText, fiveMinutesLabel, cannotTalkCallLaterText, cannotTalkTextMessage;
        public String ignoreLabel, noResultsCoverageText, callNowText, missedCallAtText, foundOnLabel, voteSentText;
        public String rateBusinessText, missedCallNotifTitle, missedCallDescription, callEndedTitle, callEndedDescription;
        public String noAnswerNotifText, missedCallDescAlt, realtimeCallerIdTitle, realtimeCallerIdDesc;
        public String otherOption, showCallerIdContactsText, realtimeCallerIdPositionTitle, topPosition;
        public String centerPosition, bottomPosition, infoLabel, changesEffectText, warningTitle, realtimeCallerIdNote;
        public String callerIdNonContactDesc, freeCallerIdDesc, welcomeToText, appIdentifiesCallerDesc, settingsAction;
        public String callerIdEulaText, editPhoneInfoTitle, willingToHelpText, saveUpperLabel, dontShowAgainNumberText;
        public String requiredPermissionsText, permissionExplanationTitle, useLocationSearchText, blocksForYouSuffix;
        public String manageNumbersBlockedBy, callHistoryLabel, blockPrefixLabel, blockNumbersStartingText;
        public String filterCountryHint, blockContactsCallersLabel, consentWithdrawText, gotItLabel, tapForMoreText;
        public String tapToReturnCallText, callsTodayCountText, callsWeekCountText, callsMonthCountText;
        public String minutesTodayText, minutesWeekText, minutesMonthText, minutesTotalText, weatherFog;
        public String weatherSnowing, seeInfoEasilyText, canAccessContactsText, instantInfoCallerText, canManageCallsText;
        public String canSeeLocationText, newFeatureCallerIdTitle, identifiesCallerText, phoneSpamType, freeFromAdsLabel;
        public String patronizedLabel, avoidSpamTitle, spamShareSmsText, shareContactSmsText, reminderActivatedText;
        public String cannotTalkSendSmsText, dismissLabel, callBackAgainLabel, writeReviewOptionalLabel;
        public String rateBusinessLabel, missedCallDescText, outgoingCallLabel, outgoingCallDescText, unansweredDescText;
        public String identifyCallerDescText, realtimeLocationTitle, locationLabel, centerLabel, realtimeRequiresOtherText;
        public String callerIdNonContactText, freeCallerIdBodyText, welcomeBodyText, settingsLink, unknownContactTitle;
        public String happyToHelpText, locationForSearchText, enableOneMoreScreenText, blocksForYouText;
        public String manageNumbersBlockedByText, callLogOptionLabel, enterPrefixLabel, enterNumberLabel;
        public String searchByCountryLabel, blockContactCallsLabel;

        /** English, the default of every field that the module reads; the tables overwrite what they hold. */
        public LocalizedStrings() {
            // The unknown-caller names use two texts, "Unknown" and "Unknown caller", spread over
            // many separate fields. A table can therefore give each field its own wording, while
            // here several repeat the same text.
            unknownName = "Unknown";
            unknownCaller = "Unknown caller";
            unknownCallerName = "Unknown caller";
            defaultCallerName = "Unknown caller";
            defaultName = "Unknown caller";
            defaultNameLabel = "Unknown";
            otherUnknownName = "Unknown";
            placeholderName = "Unknown";
            // Kept apart from the unknown texts: a missing name and a withheld number each have
            // their own wording.
            missingNameLabel = "No name";
            withheldNameLabel = "Private number";
            // Both spam fields hold the same text, but changing one leaves the other as it is.
            spamCaller = "Spam caller";
            spamCallerName = "Spam caller";
            // The search texts. searchingText ends in three typed dots rather than an ellipsis
            // character, and loadingText below follows the same style.
            searchHint = "Search a number";
            searchTitle = "Search";
            searchSubtitle = "Type a number to see who it is";
            searchingText = "Searching...";
            noResultStatus = "No result";
            callDescription = "Call";
            callHeader = "Last call";
            missedCallHeader = "Missed call";
            // primaryScreenName shares the missed-call text with missedCallHeader and missedCall.
            // secondaryScreenName shares the completed-call text with callCompleted.
            // defaultScreenName holds the bare word Call, like callDescription.
            primaryScreenName = "Missed call";
            secondaryScreenName = "Completed call";
            defaultScreenName = "Call";
            contactLabel = "Contact";
            callLogLabel = "Call log";
            prefixLabel = "Prefix";
            manualLabel = "Manual";
            // headerTitle and callBlockingTitle are separate fields with different English
            // wording, so a table must set both to replace both texts.
            headerTitle = "Block calls";
            callBlockingTitle = "Call blocking";
            blockNewNumberTitle = "Block a new number";
            howToBlockLabel = "How to block";
            myListLabel = "My list";
            // Each of the two number categories has a label and a subtitle field. A table that
            // sets a label but not its subtitle pairs a translated title with an English line.
            hiddenNumbersLabel = "Hidden numbers";
            hiddenNumbersSubtitle = "Callers who hide their number";
            internationalNumbersLabel = "International numbers";
            internationalNumbersSubtitle = "Callers with a country code other than yours";
            sectionHeaderText = "Contacts";
            loadingHint = "Loading contacts";
            loadingText = "Loading...";
            // Ten one-sentence tips, each starting with a verb. A table that translates only some
            // of them leaves the rest in English beside the translated ones.
            guideCallback = "Call back with one tap";
            guideCallLog = "See your last calls with this number";
            guideFastReply = "Send a quick reply";
            guideBlock = "Block calls from this number";
            guideMaps = "See the address on a map";
            guideAddContact = "Save the number to your contacts";
            guideEmail = "Write an e-mail";
            guideSendSms = "Send a text message";
            guideBusiness = "See more about the business";
            guideSettings = "Change the caller ID settings";
            // The three reoptin texts contain the literal token #APP_NAME. The constructor never
            // replaces it, so showing these strings as stored prints the token itself.
            reoptinTitle = "See who is calling with #APP_NAME";
            reoptinContentText = "Turn on caller ID in #APP_NAME to see who is calling, also when the number is not in your contacts.";
            reoptinContentTextOptedIn = "#APP_NAME needs your permission to identify your calls.";
            // Each action text pairs with the content text of the same suffix: reoptinActionText
            // with reoptinContentText, and the OptedIn variants with each other.
            reoptinActionText = "Turn on";
            reoptinActionTextOptedIn = "Allow";
            // One string of several paragraphs joined with "\n\n". The quote marks around License
            // are escaped so that they stay in the text. It names four libraries, followed by the
            // Apache License notice.
            licensesText = "The caller ID uses these open-source libraries:\n\n"
                    + "Android Support Library, Copyright The Android Open Source Project\n"
                    + "Volley, Copyright The Android Open Source Project\n"
                    + "Picasso, Copyright Square, Inc.\n"
                    + "Play Install Referrer Library, Copyright Google LLC\n\n"
                    + "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use these files "
                    + "except in compliance with the License. You may obtain a copy of the License at "
                    + "http://www.apache.org/licenses/LICENSE-2.0\n\n"
                    + "Unless required by applicable law or agreed to in writing, software distributed under the "
                    + "License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, "
                    + "either express or implied. See the License for the specific language governing permissions "
                    + "and limitations under the License.";
            // realTimeCallerIdTitle and showCallerIdForContactsOption are one of several spellings
            // of each name in the field list, and only these spellings get English here.
            callerIdSettingsTitle = "Caller ID settings";
            realTimeCallerIdTitle = "Real-time caller ID";
            showCallerIdForContactsOption = "Show caller ID for contacts";
            // missedCallTitle, callCompletedTitle and noAnswerTitle repeat the texts of
            // missedCall, callCompleted and noAnswer, set a few lines below. As separate fields,
            // one set can be translated and the other left in English.
            missedCallTitle = "Missed call";
            callCompletedTitle = "Completed call";
            noAnswerTitle = "No answer";
            unknownCallerLabel = "Unknown caller";
            notificationRemindersTitle = "Call reminders";
            licensesLabel = "Licenses";
            searchResultLabel = "Search result";
            unknownContactName = "Unknown";
            missedCall = "Missed call";
            callCompleted = "Completed call";
            noAnswer = "No answer";
            // Only the blocked message gets an English default; numberUnblocked and reminderSet
            // stay null in the base table.
            numberBlocked = "Number blocked";
            setReminder = "Set a reminder";
            block = "Block";
            confirmBlock = "Block this number?";
            cancel = "Cancel";
            send = "Send";
            // sendSms and smsLabel differ: one is a two-word action, the other the bare
            // abbreviation.
            sendSms = "Send SMS";
            smsLabel = "SMS";
            reminder = "Reminder";
            removeAlerts = "Silence";
            searchResult = "Search";
            customMessage = "Write your own message";
            quickReplyHint = "Type a message";
            // Three ready reply messages, written as full sentences with plain ASCII apostrophes;
            // a table replaces each one as a whole.
            cantTalkCallLater = "Sorry, I can't talk right now. I'll call you later.";
            cantTalkTextMe = "Sorry, I can't talk right now. Text me.";
            onTheWay = "I'm on my way.";
            // chooseTime heads three delay texts that name 5, 30 and 60 minutes. customTime gets
            // no English value here, so it stays null in the base table.
            chooseTime = "Choose a time";
            fiveMinutes = "In 5 minutes";
            thirtyMinutes = "In 30 minutes";
            oneHour = "In 1 hour";
        }
    }
}
