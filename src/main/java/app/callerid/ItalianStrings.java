/*
 * Supplies the Italian texts for the caller-ID screens by subclassing
 * GuideStrings.LocalizedStrings and assigning its fields in one no-argument constructor. Creating
 * an instance is all that is needed: every assignment runs once, in source order, before the
 * object is handed out, and the class holds no other state or methods. Several texts carry literal
 * tokens such as #APP_NAME, ###, ##, ##1, xxx, XX:XX and YY:YY, or the format specifier %s. These
 * are stored exactly as written, and nothing in this class fills them in.
 */
package app.callerid;

/**
 * Italian table. The constructor overwrites GuideStrings.LocalizedStrings fields one by one; any field not assigned
 * here keeps the value GuideStrings.LocalizedStrings gave it.
 */
public final class ItalianStrings extends GuideStrings.LocalizedStrings
{
    /**
     * The constructor does plain field writes and reads a field only once, when acceptWordAlias
     * copies acceptWord. Order therefore matters for that pair alone. If the alias line were moved
     * above the acceptWord line, it would copy whatever acceptWord held before, not "accetta".
     * Moving any other line changes nothing.
     */
    public ItalianStrings()
    {
        this.notificationReminderLabel = "Mostra promemoria nelle notifiche";
        this.autoStartHint = "Un'ultima cosa! Scorri nella parte in basso e attiva l'avvio automatico dalle impostazioni per consentire il corretto funzionamento dell'app.";
        this.appAtStartupHint = "Un'ultima cosa! Scorri nella parte in basso e attiva \"App all'avvio\" dalle impostazioni per consentire il corretto funzionamento dell'app.";
        this.autoStartQuotedHint = "Un'ultima cosa! Scorri nella parte in basso e attiva \"Avvio automatico\" dalle impostazioni per consentire il corretto funzionamento dell'app.";
        // This text quotes the list name with escaped double quotes, just as the two lines above
        // do, so the name appears in quotes on screen.
        this.protectedAppsHint = "Un'ultima cosa! Aggiungi l'app all'elenco delle \"App protette\" nelle impostazioni per consentire il corretto funzionamento dell'app";
        // #APP_NAME is kept as literal characters in this field and in the messages that follow.
        // No substitution happens here, so a caller that shows the text unchanged will display the
        // token itself.
        this.exploreAppFeatures = "Sfrutta tutte le potenzialità di #APP_NAME";
        this.completeSetupSpamHint = "Completando la configurazione, #APP_NAME può identificare le chiamate e proteggerti dallo spam.";
        this.incompleteSetupHint = "Se non completi la configurazione, #APP_NAME non può aiutarti a identificare le chiamate spam.";
        // completeSetupTitle pairs with the three texts above it. Those texts state the benefit of
        // finishing setup, and what happens if it is skipped, in both orders of wording.
        this.completeSetupTitle = "Completa la configurazione";

        this.completeSetupWarning = "#APP_NAME non può proteggerti e identificare le chiamate spam se non completi la configurazione dell'app.";
        this.activateLabel = "Attiva";
        this.enableSettingsWarning = "#APP_NAME non può proteggerti e identificare le chiamate spam se non abiliti le impostazioni.";
        this.enableSettingsInfo = "Abilitando le impostazioni, #APP_NAME può identificare le chiamate e proteggerti dallo spam.";
        this.enableSettingsReminder = "Se non abiliti le impostazioni, #APP_NAME non può aiutarti a identificare le chiamate spam.";
        this.seeWhoIsCallingTitle = "VEDI CHI STA CHIAMANDO";
        this.dontWorryText = "Non temere! Identificheremo le chiamate spam!";
        this.whoIsCallingTitle = "CHI STA CHIAMANDO";
        this.instantCallerInfo = "Ricevi informazioni immediate su chi ti sta chiamando, anche se il chiamante non è nei tuoi contatti.";
        this.callLogPermissionInfo = "Concedendo questa autorizzazione, l'app avrà accesso al Registro delle chiamate per identificare i numeri.";

        this.callLogLabel = "Registro delle chiamate";
        this.moreInfoTitle = "PUOI AVERE PIÙ INFORMAZIONI";
        this.contactCallInfo = "Ottieni facilmente le informazioni sulle chiamate ai tuoi contatti. Inoltre, puoi vedere le statistiche e molto altro ancora.";
        this.betterServiceTitle = "VUOI UN SERVIZIO MIGLIORE?";
        this.askLocationTitle = "Possiamo avere la tua posizione?";
        this.thanksTitle = "GRAZIE!";
        // This value is HTML built from two literals joined with +. It contains an anchor whose
        // onclick calls a script function openLink with a privacy-policy address, and a u element
        // that underlines the word "partners". It only looks and behaves as a link where it is
        // rendered as HTML with openLink defined. Shown as plain text, the tags appear verbatim.
        this.locationConsentHtml = "Consenti l'accesso ai tuoi dati di posizione e condividili con i nostri " +
                "<a onclick=\"openLink('http://legal.vendor.example/privacy-policy/#transfer-of-data')\"><u>partners</u></a> per ricevere: miglioramenti dell'app, previsioni meteo locali, opzioni di mappa, pubblicità più pertinente, assegnazioni, analisi e ricerche.";
        // Stored as a separate sentence from the consent text above, so it can be shown or left
        // out independently.
        this.consentWithdrawNote = "Puoi ritirare il tuo consenso in qualsiasi momento da Impostazioni.";
        this.proceedLabel = "Procedi";
        this.okGotItLabel = "OK, ho capito";
        // acceptLabel is upper case, unlike okGotItLabel and proceedLabel just above, because each
        // string carries its own casing.
        this.acceptLabel = "ACCETTO";

        this.goodMorningText = "Buongiorno";
        this.goodAfternoonText = "Buon pomeriggio";
        this.goodEveningText = "Buonasera";
        this.callBackLabel = "Richiama";
        this.quickReplyHint = "Invia una risposta rapida. Scegli tra diverse opzioni";
        this.addCalledNumberHint = "Aggiungi il numero che ha chiamato alla rubrica";
        this.sendSmsLabel = "Invia SMS";
        this.editSettingsLabel = "Modifica le impostazioni";
        // XX:XX and YY:YY are literal characters marking the sunrise and sunset times inside the
        // sentence. They are not format specifiers, so String.format would leave them unchanged.
        this.sunriseSunsetText = "Oggi il sole sorge alle XX:XX e tramonta alle YY:YY";
        this.summaryLabel = "Riepilogo";

        this.lastCallLabel = "Ultima chiamata";
        this.tapToCallHint = "Tocca per chiamare questo numero";
        this.tapToViewMapHint = "Tocca per vedere la mappa";
        this.tapToEmailHint = "Tocca per inviare e-mail";
        this.tapToSeeMoreHint = "Tocca per vedere altri";
        this.tapToReturnCallsHint = "Tocca per tornare alle chiamate";
        this.editContactLabel = "Modifica contatto";
        this.otherActivitiesLabel = "Altre attività";
        this.dataLabel = "Dati";
        this.addPersonalizationLabel = "Aggiungi personalizzazione";

        this.personalizedAdsNote = "Fa sì che la pubblicità mostrata sia più interessante per te.";
        this.deleteDataTitle = "Cancella i tuoi dati e contenuti";
        this.deleteDataWarning = "Rimuovi tutti i dati e i contenuti da questa applicazione. Attenzione: l'azione reimposterà l'app e cancellerà tutti i dati.";
        this.customizeAdsQuestion = "Customizzare la personalizzazione della pubblicità?";
        this.customizeAdsInfo = "Se continui potrai regolare le impostazioni della pubblicità personalizzata.";
        this.deleteDataConfirm = "Sei sicuro/a? Se continui, verranno cancellati tutti i dati e i contenuti. Non sarai più in grado di fruire dei nostri servizi, per continuare ad utilizzare l'app avresti bisogno di confermare il tuo interesse.";
        // ELIMINA is the upper-case action label paired with the deletion texts above.
        this.deleteLabel = "ELIMINA";
        this.preparingAppText = "Preparazione app...";
        this.preparingTermsText = "Preparazione condizioni...";
        this.thanksForDownloadText = "Grazie per aver scaricato questa app.";

        this.acceptTermsText = "Per garantire il suo funzionamento, accetta i nostri termini e condizioni.";
        this.noDataCollectionText = "L'app non utilizzerà o raccoglierà dati che possano essere utilizzati per identificarti in qualche modo.";
        this.euRegulationText = "Viste le nuove normative dell'EU, abbiamo aggiornato le nostre condizioni.";
        this.reviewAcceptText = "Controlla e accetta per continuare ad utilizzare questa app.";
        this.acceptTermsOperateText = "Accetta i termini e le condizioni per garantire il funzionamento dell'app.";
        this.retryLabel = "Riprova";
        this.continueLabel = "CONTINUA";
        this.acceptWord = "accetta";
        // This copies the reference that acceptWord holds right now. Because Java strings are
        // immutable, both fields read "accetta". A later assignment to acceptWord would not reach
        // the alias.
        this.acceptWordAlias = this.acceptWord;
        // ## is a literal marker inside the error sentence. Nothing in this class replaces it with
        // an error description.
        this.errorRetryText = "Errore: ##. Riprova.";

        this.licensesLabel = "Licenze";
        this.callsTodayPrefix = "Numero di chiamate con xxx oggi: ";
        this.callsWeekPrefix = "Numero di chiamate con xxx nella settimana in corso: ";
        this.callsMonthPrefix = "Numero di chiamate con xxx nel mese in corso: ";
        this.talkMinutesTodayPrefix = "Minuti di conversazione con xxx oggi: ";
        this.talkMinutesWeekPrefix = "Minuti di conversazione con xxx nella settimana in corso: ";
        this.talkMinutesMonthPrefix = "Minuti di conversazione con xxx nel mese in corso: ";
        this.talkMinutesTotalPrefix = "Minuti di conversazione con xxx totali: ";
        this.weatherSunny = "Sereno";
        this.weatherCloudy = "Nuvoloso";

        this.weatherDark = "Fosco";
        this.weatherFoggy = "Annebbiato";
        this.weatherIcy = "Ghiacciato";
        this.weatherRainy = "Piovoso";
        this.weatherSnowy = "Innevato";
        this.weatherStormy = "Tempestoso";
        this.weatherWindy = "Ventoso";
        this.weatherUnknown = "Sconosciuto";
        this.swipeToStartText = "Scorri per iniziare subito!";
        this.receiveMoreInfoTitle = "Ricevi più informazioni";

        this.viewCallInfoText = "Visualizza facilmente le informazioni sulle chiamate dei tuoi contatti. Inoltre guarda le statistiche e tanto altro.";
        this.askContactsAccess = "Possiamo accedere ai tuoi contatti?";
        this.proceedAction = "Procedi";
        this.whoIsCallingQuestion = "Chi sta chiamando?";
        this.instantCallerText = "Ottieni istantaneamente informazioni su chi ti sta chiamando, anche se chi chiama non è tra i contatti.";
        this.askCallHandling = "Possiamo gestire le chiamate?";
        this.whoIsNearbyTitle = "Chi si trova nelle vicinanze?";
        this.nearbyContactsText = "Guarda in tempo reale se i tuoi contatti si trovano nelle vicinanze.";
        this.askSeeLocation = "Possiamo vedere la tua posizione?";
        this.newCallerIdTitle = "Nuova funzione di Identificazione chiamata";

        this.callerIdTitle = "Identificazione chiamata";
        this.noThanksLabel = "No, grazie";
        this.newFeatureAllowText = "La nuova funzione consente a %s di identificare le tue chiamate";
        this.appIdentifiesCallsText = "%s identificherà le chiamate per te";
        this.allowLabel = "Consenti";
        this.refuseLabel = "Rifiuta";
        this.unwantedCallTitle = "Chiamata indesiderata";
        this.searchResultTitle = "Risultato ricerca";
        this.unknownContactLabel = "Contatto sconosciuto";
        this.writeEmailLabel = "Scrivi un'e-mail";

        this.setReminderLabel = "Imposta un promemoria";
        this.removeAdsLabel = "Elimina la pubblicità";
        this.contactWhatsappLabel = "Contatta con Whatsapp";
        this.contactSkypeLabel = "Contatta con Skype";
        this.searchGoogleLabel = "Cerca su Google";
        this.notifyFriendsLabel = "Avvisa i tuoi amici";
        this.missedCallTitle = "Hai una chiamata persa";
        this.unansweredCallTitle = "Chiamata senza risposta";
        this.callBackQuestion = "vuoi richiamare?";
        // Identical to callBackQuestion. It is assigned separately, so the two stay independent.
        this.callBackQuestionAlt = "vuoi richiamare?";

        this.alternativesLabel = "Alternative";
        this.detailsLabel = "Dettagli";
        this.sponsoredLabel = "Sponsorizzato";
        this.installLabel = "Installa";
        // endCallLabel is upper case in the literal, unlike the other action labels around it.
        this.endCallLabel = "TERMINA CHIAMATA";
        this.identifyContactLabel = "Identifica contatto";
        this.enterNameHint = "Inserisci nome";
        this.cancelLabel = "Annulla";
        this.reminderLabel = "Promemoria";
        this.callBackNumberLabel = "Richiama ###";

        this.avoidUnwantedCallsTitle = "Evita le chiamate indesiderate";
        // \n\n leaves a blank line between the warning and the download invitation. The text ends
        // with a colon and a space, so anything appended follows directly on the same line.
        this.spamShareMessage = "Ciao, volevo solo avvisarti che sto ricevendo chiamate indesiderate da questo numero: ###\n\nSe vuoi ricevere notifiche relative allo spam, scarica questa app con ID chiamante: ";
        // This message also ends with a colon and no trailing space, unlike spamShareMessage, so
        // text appended directly would touch the colon.
        this.shareContactMessage = "Ciao, voglio condividere con te questo contatto. Clicca sull'allegato per salvare il contatto.\n\nScarica CIA per identificare i numeri sconosciuti:";
        this.contactSuggestionTitle = "Suggerimento contatto";
        this.cancelAction = "Annulla";
        this.numberBlockedText = "Numero bloccato";
        this.numberUnblockedText = "Numero sbloccato";
        this.reminderSetText = "Promemoria impostato";
        this.chooseTimeLabel = "Scegli un orario";
        this.fiveMinutesLabel = "5 minuti";

        this.thirtyMinutesLabel = "30 minuti";
        this.oneHourLabel = "1 ora";
        this.customTimeLabel = "Orario personalizzato";
        this.cannotTalkCallLaterText = "In questo momento non posso parlare, ti chiamo più tardi";
        this.cannotTalkTextMessage = "In questo momento non posso parlare, mandami un messaggio";
        this.onMyWayText = "Sto arrivando...";
        this.customMessageLabel = "Messaggio personalizzato";
        this.smsLabel = "SMS";
        this.dragLabel = "Trascina";
        this.ignoreLabel = "Ignora";

        this.readMoreLabel = "Leggi di più";
        this.confirmBlockContactText = "Sei sicuro/a di voler bloccare questo contatto?";
        this.noResultsCoverageText = "Non ci sono risultati a causa della copertura di rete insufficiente.";
        this.privateNumberText = "Numero privato...";
        this.searchingText = "Ricerca...";
        this.callCompletedText = "Chiamata completata";
        this.noAnswerText = "Nessuna risposta";
        this.otherLabel = "Altro";
        this.callBackAction = "Richiama";
        this.callNowText = "Chiama adesso!";

        this.saveLabel = "Salva";
        // ##1 is a literal marker inside the missed-call sentence, distinct from the ## used in
        // errorRetryText.
        this.missedCallAtText = "Chiamata persa alle: ##1";
        this.contactSavedText = "Contatto salvato";
        this.newContactLabel = "Nuovo contatto";
        this.sendLabel = "Invia";
        this.foundOnLabel = "Trovato su";
        this.foundInContactsLabel = "Trovato nei contatti";
        this.writeReviewOptionalHint = "Scrivi una recensione (opzionale)";
        this.writeReviewLabel = "Scrivi una recensione";
        this.voteSentText = "Voto inviato";

        this.rateBusinessText = "Valuta questa azienda";
        this.settingsLabel = "impostazioni";
        this.callerIdSettingsTitle = "Impostazioni ID Chiamante";
        this.missedCallNotifTitle = "Chiamata persa";
        this.missedCallDescription = "ID Chiamante dopo una chiamata persa, con opzioni multiple per gestire le informazioni del contatto.";
        this.callEndedTitle = "Chiamata ultimata";
        this.callEndedDescription = "ID Chiamante a chiamata ultimata, con opzioni multiple per gestire le informazioni del contatto.";
        this.noAnswerNotifText = "Nessuna risposta";
        this.missedCallDescAlt = "ID Chiamante dopo una chiamata persa, con opzioni multiple per gestire le informazioni del contatto.";
        this.realtimeCallerIdTitle = "ID Chiamante in tempo reale";

        this.realtimeCallerIdDesc = "Identifica chi ti chiama, anche coloro che non sono presenti nella tua lista contatti.";
        this.otherOption = "Altro";
        this.showCallerIdContactsText = "Mostra l'ID Chiamante per i contatti in rubrica";
        this.realtimeCallerIdPositionTitle = "Posizione dell'ID Chiamante in tempo reale";
        this.positionLabel = "Posizione";
        this.topPosition = "In alto";
        this.centerPosition = "Al centro";
        this.bottomPosition = "In basso";
        this.infoLabel = "Informazioni";
        this.readTermsText = "Leggi i Termini d'utilizzo e le norme sulla privacy";

        this.versionLabel = "Versione";
        this.currentScreenLabel = "Schermata corrente";
        this.changesEffectText = "Le modifiche saranno effettive fra qualche minuto";
        this.warningTitle = "Attenzione";
        // The note states a dependency between features in words only. This class enforces
        // nothing.
        this.realtimeCallerIdNote = "L'ID Chiamante in tempo reale funzionerà soltanto se sarà stata attivata almeno un'altra funzionalità relativa all'ID Chiamante.";
        this.unknownCallerLabel = "Chiamante sconosciuto";
        this.callerIdNonContactDesc = "ID Chiamante dopo una chiamata non proveniente da un contatto nella tua lista, con opzioni multiple per gestire le informazioni di contatto.";
        this.reportProblemLabel = "Segnala problema";
        this.freeCallerIdTitle = "Free Caller ID";
        this.freeCallerIdDesc = "ora offre in modo gratuito la visualizzazione dell'ID Chiamante. Riuscirà ad identificare chi ti chiama, anche se non presente nella tua lista contatti. Caller ID mostrerà un pop-up dopo le chiamate, completamente personalizzabile secondo le tue esigenze.\n\nIn qualsiasi momento potrai abilitare/disabilitare Caller ID nelle impostazioni.\n\nLeggi i Termini d'utilizzo e le norme sulla privacy";

        this.welcomeToText = "Benvenuto/a su %s";
        // This text has one %s, at the very start, so String.format needs exactly one argument.
        // The rest contains no % sign that format would treat as a specifier.
        this.appIdentifiesCallerDesc = "%s identifica chi ti chiama, anche se non è presente nella rubrica dei tuoi contatti. L'identità del chiamante comparirà come un pop-up durante e dopo le chiamate.\n\nPuoi modificare le schermate sull'identità del chiamante in base alle tue preferenze dalle impostazioni.\n\nUtilizzando questo servizio, accetti EULA e Informativa sulla privacy.\n\nBuon utilizzo!";
        this.settingsAction = "impostazioni";
        this.callerIdEulaText = "ora offre in modo gratuito la visualizzazione dell'ID Chiamante. Riuscirà ad identificare chi ti chiama, anche se non presente nella tua lista contatti. Caller ID mostrerà un pop-up dopo le chiamate, completamente personalizzabile secondo le tue esigenze.\n\nUtilizzando questo servizio dichiari di accettare l'EULA e l'Informativa sulla privacy (prevede informazioni sui cookie).\n\nSe non intendi accettare, disattiva Caller ID nelle impostazioni.";
        this.goToAppLabel = "Vai all'app";
        this.blockLabel = "Blocca";
        this.mapLabel = "MAPPA";
        this.likeLabel = "MI PIACE";
        this.unknownContactName = "Contatto sconosciuto";
        this.editPhoneInfoTitle = "Modifica informazioni del numero telefonico:";
        this.helpIdentifyNumberText = "Aiuta gli altri ad identificare questo numero";

        this.willingToHelpText = "Certamente: vorrei dare il mio contribuito!";
        this.thanksForHelpText = "Grazie per il tuo aiuto!";
        this.businessNumberLabel = "Numero aziendale";
        this.categoryLabel = "Categoria";
        this.businessNameLabel = "Nome aziendale";
        this.saveUpperLabel = "SALVA";
        this.firstNameLabel = "Nome";
        this.lastNameLabel = "Cognome";
        this.addressLabel = "Indirizzo";
        this.postalCodeLabel = "Codice postale";

        this.cityLabel = "Città";
        this.fillAllFieldsText = "Compila tutti i campi";
        this.dontShowAgainNumberText = "Non mostrare più questa schermata per questo numero";
        this.okLabel = "OK";
        this.requiredPermissionsText = "Per utilizzare tutte le funzionalità dell'app sono necessari i seguenti permessi:";
        this.permissionExplanationTitle = "Spiegazione permessi";
        this.overlayPermissionTitle = "Permesso 'overlay'";
        // The single quotes around 'overlay' are plain characters inside a double-quoted Java
        // literal and need no escaping.
        this.overlayPermissionText = "Per utilizzare la funzionalità gratuita di ID chiamante, dobbiamo chiederti il permesso 'overlay'. Dopo aver abilitato il permesso devi semplicemente premere indietro.";
        this.changesSavedText = "Modifiche salvate";
        this.useLocationSearchText = "Utilizza la tua posizione per migliorare i risultati della ricerca";

        this.allPermissionsRequiredText = "Per abilitare le funzionalità di Caller ID devono essere concessi tutti i permessi. Vuoi modificare le impostazioni dei permessi?";
        this.enableAnotherScreenText = "Abilita almeno un'altra schermata Caller ID per utilizzare questa funzionalità";
        this.dontAskAgainLabel = "Non chiedermelo più";
        this.callBlockingTitle = "Blocco chiamate";
        this.manageBlockedNumbersTitle = "Gestisci numeri bloccati";
        this.manageNumbersPrefix = "Gestisci i numeri che";
        this.blocksForYouSuffix = "blocca per te";
        this.manageNumbersBlockedBy = "Gestisci i numeri che %s ti blocca";
        this.blockedNumbersLabel = "Numeri bloccati";
        this.callHistoryLabel = "Registro chiamate";
        this.selectCountryLabel = "Seleziona Paese";

        this.whatToBlockLabel = "Cosa bloccare";
        this.howToBlockLabel = "Come bloccare";
        this.myBlockedNumbersLabel = "I miei numeri bloccati";
        this.hiddenNumbersLabel = "Numeri nascosti";
        this.internationalNumbersLabel = "Numeri internazionali";
        this.addManuallyLabel = "Aggiungi manualmente";
        this.hiddenNumbersSubtitle = "Chiamanti che mostrano i propri numeri come sconosciuto";
        this.internationalNumbersSubtitle = "Chiamanti con un prefisso nazionale diverso dal tuo numero";
        this.myListLabel = "La mia lista";
        this.myContactsLabel = "I miei contatti";

        this.blockPrefixLabel = "Blocca prefisso";
        // blockNumbersStartingText ends with a colon, matching the prefix entry field hinted by
        // enterPrefixHint on the next line.
        this.blockNumbersStartingText = "Blocca numeri che iniziano per:";
        this.enterPrefixHint = "Inserisci prefisso";
        this.filterCountryHint = "Filtra Paese o numero";
        this.blockNumberLabel = "Blocca numero";
        this.enterNumberHint = "Inserisci numero";
        this.searchByCountryHint = "Cerca per Paese";
        this.pleaseWaitText = "Attendi...";
        this.blockContactsCallersLabel = "Blocca chiamati dai contatti";
        this.prefixLabel = "Prefisso";

        this.manualLabel = "Manuale";
        // contactLabel is the last assignment. Any field of GuideStrings.LocalizedStrings not
        // written above keeps its inherited value.
        this.contactLabel = "Contatto";
    }
}
