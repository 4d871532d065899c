/*
 * Fills Portuguese interface text into the string fields inherited from
 * GuideStrings.LocalizedStrings, all of it inside the no-argument constructor. The class adds no
 * methods or state of its own, so creating an instance is the only step. Afterwards the inherited
 * fields hold these values instead of whatever the superclass set. The assignments are grouped by
 * screen: setup reminders, permission prompts, greetings and after-call actions, data and terms
 * screens, call statistics, weather, sender ID, caller ID settings and call blocking. Placeholder
 * tokens inside the text stay untranslated.
 */
package app.callerid;

/**
 * Portuguese UI (application interface) copy strings.
 *
 * Localization for Portuguese.
 */
public final class UiStrings extends GuideStrings.LocalizedStrings {
    /**
     * The implicit super() call runs before the first assignment here, so each value below
     * overwrites what GuideStrings.LocalizedStrings set for that field. Any inherited field that
     * is not assigned keeps the superclass value. Each instance gets the same fixed text, and
     * nothing is read from resources or the device locale.
     */
    public UiStrings() {

        notificationRemindersTitle = "Mostrar lembretes nas notificações";
        // These four hints share one sentence and differ only in the quoted setting name. That
        // name is left in English and wrapped in escaped double quotes (\"), so it shows up with
        // literal quote marks around it.
        autostartHint = "Só mais uma coisa! Por favor, desliza para baixo para esta aplicação e ativa o \"Autostart\" nas definições para que funcione perfeitamente.";
        startupAppsHint = "Só mais uma coisa! Por favor, desliza para baixo para esta aplicação e ativa \"Startup apps\" nas definições para que funcione perfeitamente.";
        autoLaunchHint = "Só mais uma coisa! Por favor, desliza para baixo para esta aplicação e ativa o \"Auto Launch\" nas definições para que funcione perfeitamente.";
        protectedAppsHint = "Só mais uma coisa! Por favor, adiciona esta aplicação a \"Protected apps\" nas definições para que a aplicação funcione perfeitamente.";

        // Get more out of app
        getMostOutOfAppTitle = "Tira o máximo partido do #APP_NAME";
        // #APP_NAME is kept as a literal token rather than translated. It is spelled the same way
        // across the setup, permission and settings strings, so edits should keep that exact form
        // in every one of them.
        setupCompleteText = "Ao concluires a configuração, o #APP_NAME passa a identificar as chamadas e ajuda a proteger-te do spam por telefone.";
        setupIncompleteText = "Se não concluires a configuração, o #APP_NAME não pode identificar quem efetua as chamadas de spam.";
        completeSetupButton = "Concluir a configuração";

        // Setup required
        setupRequiredMessage = "O #APP_NAME não pode identificar e ajudar a proteger-te de quem efetua chamadas de spam se não concluires a configuração da aplicação.";
        activateButton = "Ativar";

        // Enable settings
        enableSettingsMessage = "O #APP_NAME não pode identificar e ajudar a proteger-te de quem efetua chamadas de spam se não ativares as definições.";
        enableSettingsMessageLong = "Ao ativar as definições, o #APP_NAME pode identificar chamadas e ajudar a proteger-te de quem efetua chamadas de spam.";
        // This is a separate field from the longer enableSettingsMessage above, even though the
        // meaning overlaps. A change to one does not reach the other.
        enableSettingsShortMessage = "Se não ativar as definições, o #APP_NAME não pode identificar chamadas de spam.";

        // Access to Caller ID
        seeWhoIsCallingTitle = "VÊ QUEM TE ESTÁ A LIGAR";
        dontWorryText = "Não tenhas medo! Iremos identificar as chamadas de spam!";
        whoIsCallingTitle = "QUEM TE ESTÁ A LIGAR";
        whoIsCallingDescription = "Recebe factos gratuitos instantaneamente sobre quem te está a ligar - mesmo que não tenhas o autor da chamada adicionado como contacto.";
        callLogPermissionMessage = "Ao permitir esta autorização, a aplicação terá acesso ao Registo de chamadas do telemóvel para identificar números.";
        callLogLabel = "Registo de chamadas";

        // Access to Contacts
        moreInfoTitle = "RECEBE MAIS INFORMAÇÕES";
        moreInfoDescription = "Recebe com facilidade informações sobre chamadas para os teus contactos. Além disso, vê estatísticas e mais informações.";
        betterServiceTitle = "QUERES UM SERVIÇO MELHOR?";

        // Location Permissions
        locationQuestion = "Podemos saber a tua localização?";
        thanksTitle = "OBRIGADO!";
        continueButton = "Continuar";
        okGotItButton = "OK, entendi";

        goodMorning = "Bom dia";
        goodAfternoon = "Boa tarde";
        goodEvening = "Boa noite";

        callBackAction = "Ligar de volta";
        quickReplyAction = "Enviar resposta rápida, escolher de entre várias";
        addCallerToContactsAction = "Adicionar o chamador aos contactos";
        sendSmsAction = "Enviar SMS";
        changeSettingsAction = "Alterar definições";

        // XX:XX and YY:YY stand in two distinct positions for the sunrise and sunset times. Keep
        // them different from each other so that one cannot be mistaken for the other in this
        // sentence.
        sunriseSunsetText = "Hoje, o sol nasce às XX:XX e põe-se às YY:YY";
        summaryLabel = "Resumo";
        lastCallLabel = "Última chamada";

        tapToCallText = "Toca para ligares a este número";
        tapToViewMapText = "Toca para veres o mapa";
        tapToEmailText = "Toca para enviares um e-mail";
        tapToSeeMoreText = "Toca para veres mais";
        tapToReturnToCallText = "Toca para voltares à chamada";
        editContactAction = "Editar contacto";
        alternativeCompanyLabel = "Empresa alternativa";

        // Data
        dataLabel = "Dados";
        adPersonalizationTitle = "Personalização de anúncios";
        adPersonalizationDescription = "Torna os anúncios apresentados mais relevantes para ti.";
        deleteDataTitle = "Elimina os teus dados e conteúdo";
        deleteDataDescription = "Elimina todos os teus dados e conteúdos desta aplicação. Tem em atenção que esta ação irá repor a aplicação e eliminar todos os dados.";
        adPersonalizationQuestion = "Pretendes configurar a personalização de anúncios?";
        adPersonalizationContinueText = "Ao continuar, podes personalizar as tuas preferências para anúncios personalizados.";
        // The confirmation warns that every piece of data will be deleted and that the terms must
        // be accepted again afterwards, which matches deleteDataDescription above. Keep the two
        // texts saying the same thing if either one changes.
        deleteDataConfirmText = "Tens a certeza? Se continuares, todos os seus dados e outros conteúdos serão eliminados. Deixaremos de poder oferecer-te os nossos serviços. Para continuar a utilizar a aplicação, precisas de aceitar as condições.";

        deleteButton = "ELIMINAR";

        preparingAppText = "A preparar a aplicação...";
        preparingTermsText = "A preparar as condições...";
        thanksForDownloadText = "Obrigado por transferires a aplicação.";
        acceptTermsIntro = "De forma a que funcione, aceita os seguintes termos e condições.";
        noPersonalDataText = "Esta aplicação não irá utilizar ou recolher quaisquer dados que possam ser utilizados de modo a identificar-te.";
        euLegislationText = "Devido à nova legislação da UE, atualizámos as nossas condições.";
        reviewTermsText = "Revê e aceita os termos para continuares a utilizar esta aplicação.";
        acceptTermsRequiredText = "Aceita os termos e condições para que esta aplicação funcione.";
        tryAgainButton = "Tenta novamente";
        continueUpperButton = "CONTINUAR";
        acceptWord = "aceita";
        // acceptLabel copies the value of acceptWord instead of repeating the literal, so
        // acceptWord must be assigned first. If the two lines were swapped, acceptLabel would take
        // whatever acceptWord held before this point, which comes from the superclass. Reassigning
        // acceptWord later would not update acceptLabel either.
        acceptLabel = acceptWord;
        // The ## marker inside the sentence is kept verbatim, like the other placeholder tokens in
        // this class.
        errorRetryText = "Erro: ## - tenta novamente.";

        licensesLabel = "Licenças";

        // Each of these seven prefixes holds xxx as a name token and ends with a colon and a
        // space. That trailing space lets a value follow directly without extra spacing, so it
        // should survive any edit.
        callsTodayWithPrefix = "Número de chamadas com xxx hoje: ";
        callsThisWeekPrefix = "Número de chamadas com xxx esta semana: ";
        callsThisMonthPrefix = "Número de chamadas com xxx este mês: ";
        minutesTodayPrefix = "Minutos falados com xxx hoje: ";
        minutesThisWeekPrefix = "Minutos falados com xxx esta semana: ";
        minutesThisMonthPrefix = "Minutos falados com xxx este mês: ";
        totalMinutesPrefix = "Total de minutos falados com xxx: ";

        // Weather conditions
        weatherClear = "Limpo";
        // Each weather condition is a short adjective or phrase, and noWeatherInfo is the text for
        // the case where no condition applies.
        weatherCloudy = "Nublado";
        weatherFoggy = "Com nevoeiro";
        weatherMisty = "Enevoado";
        weatherIcy = "Gelado";
        weatherRainy = "Chuvoso";
        weatherSnowy = "Com neve";
        weatherStormy = "Tempestuoso";
        weatherThunderstorm = "Com tempestade";
        noWeatherInfo = "Sem informação";

        swipeToStartText = "Desliza para começares já!";
        stayInformedTitle = "Fica mais informado";
        stayInformedDescription = "Vê facilmente informações sobre chamadas para os teus contactos. Além disso, vê estatísticas e muito mais.";
        canAccessContactsQuestion = "Podemos aceder aos teus contactos?";
        continueLabel = "Continuar";
        whoIsCallingQuestion = "Quem está a ligar?";
        whoIsCallingLongDescription = "Obtém factos grátis instantaneamente sobre quem está a ligar para ti... mesmo que quem ligar não estiver nos teus contactos.";
        canManageCallsQuestion = "Podemos gerir as chamadas?";
        whoIsNearbyQuestion = "Quem está nas proximidades?";
        nearbyContactsDescription = "Descobre em tempo real se os teus contactos estão nas proximidades.";
        canSeeLocationQuestion = "Podemos ver a tua localização?";

        // Sender ID
        senderIdNewFeatureTitle = "Nova funcionalidade de ID de Remetente";
        trySenderIdButton = "Experimentar ID de Remetente";
        noThanksButton = "Não, obrigado";
        // %s follows the conversion syntax of String.format. With one %s, the string takes exactly
        // one argument if it is formatted that way, and adding or removing a %s changes how many
        // arguments it needs.
        senderIdFeatureDescription = "Nova funcionalidade permite que %s identifique as chamadas por si";
        senderIdIdentifiesCallsText = "%s identifica-te as chamadas";
        allowButton = "Permitir";
        denyButton = "Negar";

        // Caller ID
        spamCallLabel = "Chamada de SPAM";
        searchResultLabel = "Resultado de pesquisa";
        unknownContactLabel = "Contacto desconhecido";

        writeEmailAction = "Escrever um e-mail";
        setReminderAction = "Definir um lembrete";

        removeAdsAction = "Liberta-te da publicidade";
        contactViaWhatsAppAction = "Contactar via WhatsApp";
        contactViaSkypeAction = "Contactar via Skype";
        searchGoogleAction = "Pesquisar no Google";
        tellFriendsAction = "Avisa os teus amigos";
        missedCallTitle = "Perdeste uma chamada";
        callNotAnsweredText = "A chamada não foi atendida";
        callBackQuestion = "queres ligar de volta?";
        // This holds the same text as callBackQuestion, but it is a separate field, so the two can
        // differ later without affecting each other.
        callBackPromptText = "queres ligar de volta?";
        alternativesLabel = "Alternativas";
        detailsLabel = "Detalhes";
        sponsoredLabel = "Patrocinado";
        installButton = "Instalar";

        endCallButton = "TERMINAR CHAMADA";
        identifyContactButton = "Identificar contacto";
        enterNameHint = "Inserir nome";

        cancelButton = "Cancelar";
        reminderLabel = "Lembrete";
        // ### marks where a number goes. The same token appears in spamReportMessageTemplate, so
        // both should keep the identical three-character form.
        callBackNumberText = "Ligar de volta ###";

        avoidSpamCallsTitle = "Evitar chamadas de spam";
        // The \n\n escapes produce one blank line between the spam notice and the download
        // invitation. The text ends with a colon and a space, so anything appended follows it on
        // the same line.
        spamReportMessageTemplate = "Olá, quero só informar-te que estou a receber chamadas de spam deste número: ###\n\nSe pretendes receber alertas de spam, transfere esta aplicação com o seguinte ID da chamada: ";
        // This template also uses \n\n to separate the two sentences. Unlike the spam template, it
        // has no ### token, so no number is inserted into it.
        shareContactMessageTemplate = "Olá, quero partilhar este contacto contigo. Clica no anexo para guardá-lo. \n\nTransfere o CIA para identificar números desconhecidos:";

        contactSuggestionLabel = "Sugestão de contacto";
        undoButton = "Anular";
        numberBlockedMessage = "O número está bloqueado";
        numberUnblockedMessage = "O número está desbloqueado";
        reminderSetMessage = "O lembrete está definido";
        chooseTimeLabel = "Escolhe uma hora";
        // The three fixed reminder options are plain text, and any number appears only inside the
        // words. customTimeOption is the label for the remaining choice.
        fiveMinutesOption = "5 minutos";
        thirtyMinutesOption = "30 minutos";
        oneHourOption = "1 hora";
        customTimeOption = "Hora personalizada";
        busyCallBackMessage = "Agora, não posso falar. Ligo-te mais tarde";
        busySendSmsMessage = "Agora, não posso falar. Envia-me um SMS";
        onMyWayMessage = "Estou a caminho...";
        customMessageOption = "Mensagem personalizada";
        smsOption = "SMS";
        dragHandleText = "Arrastar";
        ignoreButton = "Ignorar";
        readMoreButton = "Ler o resto";
        confirmBlockContactText = "Tens a certeza de que queres bloquear este contacto?";
        noResultsWeakSignalText = "Não há resultados devido à cobertura de rede ser fraca.";
        privateNumberText = "Número privado...";
        searchingText = "A procurar...";
        callCompletedText = "Chamada concluída";
        noAnswerText = "Sem resposta";
        otherLabel = "Outro";
        callAgainAction = "Ligar de novo";
        callNowAction = "Ligar agora!";
        saveButton = "Guardar";
        // ##1 is a numbered token, unlike the bare ## and ### used elsewhere. Keep it verbatim,
        // digit included.
        missedCallsTemplate = "Chamada perdida à(s): ##1";
        contactSavedMessage = "Contacto guardado";
        newContactTitle = "Novo contacto";
        sendButton = "Enviar";
        foundInLabel = "Encontrado em";
        foundInContactsLabel = "Encontrado nos contactos";
        commentOptionalHint = "Escrever um comentário (opcional)";
        writeCommentHint = "Escrever um comentário";
        ratingSentMessage = "Classificação enviada";
        rateThisCompanyText = "Classificar este empresa";

        // Caller-id settings
        settingsLowerLabel = "definições";
        callerIdSettingsTitle = "Definições do ID da chamada";
        // The three screen labels here repeat the text of callCompletedText, noAnswerText and the
        // missed-call wording used earlier. They are separate fields, so settings labels can
        // change without touching the after-call screens.
        missedCallNotificationLabel = "Chamada perdida";
        missedCallIdDescription = "ID da chamada depois de uma chamada perdida com lista de opções para as informações de contacto.";
        callCompletedLabel = "Chamada concluída";
        callIdAfterCallDescription = "ID da chamada após ser concluída com lista de opções para as informações de contacto.";
        noAnswerLabel = "Sem resposta";
        callIdAfterMissedDescription = "ID da chamada após uma chamada não atendida com lista de opções para as informações de contacto.";
        realTimeCallerIdTitle = "ID da chamada em tempo real";
        realTimeCallerIdDescription = "Identidade de quem faz a chamada - mesmo que não esteja na lista de contactos.";
        extrasLabel = "Extras";
        showCallerIdForContactsText = "Mostrar ID da chamada para contactos na lista de contactos";
        realTimeCallerIdPlacementTitle = "Colocação do ID da chamada em tempo real";
        placementLabel = "Posicionamento";
        placementTop = "Em cima";
        placementCenter = "Centro";
        placementBottom = "Em baixo";
        aboutLabel = "Acerca de";
        readTermsAndPrivacyAction = "Ler os Termos de Utilização e de Privacidade";
        versionLabel = "Versão";
        currentScreenLabel = "Ecrã actual";

        changesAppliedText = "As alterações são aplicadas dentro de poucos minutos";

        noteLabel = "A ter em conta";
        // This note states a rule to the user: the real-time caller ID needs at least one other
        // caller ID screen turned on. enableScreenRequiredText repeats the same requirement
        // further down.
        realTimeCallerIdRequirementText = "O ID da chamada em tempo real só pode estar activo com, pelo menos, mais uma funcionalidade de ID da chamada activada.";
        unknownCallerLabel = "Autor da chamada desconhecido";
        callIdAfterUnknownCallDescription = "ID da Chamada após chamada de um número que não está na lista de contactos, com lista de opções para as informações de contacto.";
        reportProblemAction = "Denunciar problema";
        freeCallerIdTitle = "ID da chamada gratuito";
        // The last paragraph repeats the wording of readTermsAndPrivacyAction as plain text.
        // Paragraphs are separated by \n\n, just as in the two welcome texts and
        // freeCallerIdTermsDescription below.
        freeCallerIdDescription = "agora tens um ID da chamada gratuito. Identifica quem telefona, mesmo que não esteja na tua lista de contactos. O ID da chamada é apresentado como um pop-up após a chamada e podes ajustá-lo nas tuas preferências.\n\nActiva/desactiva o ID da chamada nas definições sempre que quiseres.\n\nLer os Termos de Utilização e de Privacidade";
        welcomeToTemplate = "Bem-vindo ao %s";
        // welcomeToTemplate and this description each use one %s. Both follow the String.format
        // conversion syntax, so each one needs exactly one argument if it is formatted.
        welcomeDescriptionTemplate = "%s identifica os autores das chamadas, mesmo os que não estão na tua lista de contactos. A identificação de chamadas mostra um pop-up durante e após as chamadas.\n\nPodes alterar os ecrãs da identificação de chamadas conforme as tuas preferências nas definições.\n\nAo utilizar o serviço, concorda com o EULA e a Política de Privacidade.\n\nDiverte-te!";
        // This holds the same lowercase word as settingsLowerLabel, yet it is a distinct field.
        // Keep both in mind when changing either one.
        settingsLabel = "definições";
        freeCallerIdTermsDescription = "agora tens um ID da chamada gratuito. Identifica quem telefona, mesmo que não esteja na tua lista de contactos. O ID da chamada é apresentado como um pop-up após a chamada e podes ajustá-lo nas tuas preferências.\n\nAo utilizares este serviço, concordas com o EULA e com a Política de Privacidade (que inclui informação sobre os cookies).\n\nSe não concordares, desativa o ID de Chamador nas definições.";

        goToAppAction = "Ir para a aplicação";
        blockButton = "Bloquear";
        mapButton = "MAPA";
        likeButton = "GOSTAR";
        unknownContactNameLabel = "Contacto desconhecido";

        editPhoneNumberInfoText = "Editar a informação do número de telefone:";
        helpOthersIdentifyText = "Ajuda os outros a identificar este número";
        yesHappyToHelpText = "Sim, tenho todo o gosto em ajudar!";
        thanksForHelpingText = "Obrigado por ajudares!";

        companyNumberLabel = "Número da empresa";
        categoryLabel = "Categoria";
        companyNameLabel = "Nome da empresa";
        saveUpperButton = "GUARDAR";
        firstNameLabel = "Nome próprio";
        lastNameLabel = "Apelido";
        addressLabel = "Endereço";
        cityLabel = "Cidade";
        postalCodeLabel = "Código postal";
        // This is the message text shown for an incomplete form. The fields it refers to are the
        // labels listed just above it.
        fillAllFieldsMessage = "Preenche todos os campos.";

        dontShowAgainForNumberText = "Não mostrar este ecrã novamente para este número";
        yesButton = "Sim";
        permissionsRequiredText = "De modo a poder utilizar todas as funcionalidades da aplicação, são necessárias as seguintes autorizações:";
        permissionsExplainedTitle = "Autorizações explicadas";
        overlayPermissionTitle = "Autorização de sobreposição";
        overlayPermissionDescription = "De modo a utilizar a identificação de chamadas grátis, precisamos de pedir autorização para sobreposição. Após ativar a autorização, basta tocar para voltar atrás";
        changesSavedMessage = "Alterações guardadas";
        locationSearchDescription = "Utilize a sua localização para melhorar os resultados de pesquisa";
        permissionsRequiredQuestion = "De modo a ativar as funcionalidades da identificação de chamadas, deves conceder todas as autorizações. Pretendes alterar as definições de autorização?";

        enableScreenRequiredText = "Por favor, ativa pelo menos mais um ecrã da identificação de chamadas para poderes utilizar esta funcionalidade";
        doNotAskAgainButton = "Não voltar a perguntar";

        // Call blocking
        callBlockingTitle = "Bloqueio de chamadas";
        manageBlockedNumbersTitle = "Gerir números bloqueados";
        manageNumbersPrefixText = "Gerir os números que";
        blocksForYouSuffixText = "bloqueia para ti";
        // The %s form of the block-management sentence sits beside manageNumbersPrefixText and
        // blocksForYouSuffixText. Those two hold the same sentence split around a name, so a
        // wording change should be applied to all three.
        manageNumbersBlockedTemplate = "Gere os números que %s bloqueia em teu nome";
        blockedNumbersTitle = "Números bloqueados";
        callLogTabLabel = "Registo de chamadas";
        selectCountryLabel = "Selecionar país";
        whatIsBlockedLabel = "O que é bloqueado";
        howToBlockLabel = "Como bloquear";
        myBlockedNumbersLabel = "Os meus números bloqueados";
        hiddenNumbersLabel = "Números ocultados";
        internationalNumbersLabel = "Números internacionais";
        addManuallyButton = "Adicionar manualmente";
        // Each subtitle explains the category label listed above it: hidden numbers and
        // international numbers, in the same order.
        hiddenNumbersSubtitle = "Autores de chamadas que mostram o seu número como desconhecido";
        internationalNumbersSubtitle = "Autores de chamadas com um prefixo de país diferente do seu número";
        myListLabel = "A minha lista";
        myContactsLabel = "Os meus contactos";
        blockPrefixButton = "Bloquear prefixo";
        blockNumbersStartingWithText = "Bloquear números que começam com:";
        enterPrefixHint = "Introduzir prefixo";
        filterCountryAndNumberLabel = "Filtrar país e número";
        blockNumberButton = "Bloquear número";
        enterNumberHint = "Introduzir número";
        searchByCountryHint = "Pesquisar por país";
        pleaseWaitText = "Por favor, aguarde...";
        blockContactsCallsLabel = "Bloquear chamadas dos contactos";

        // These three single-word labels close the assignments. Any field declared in
        // GuideStrings.LocalizedStrings but not listed in this constructor keeps its superclass
        // value.
        prefixLabel = "Prefixo";
        manualLabel = "Manual";
        contactLabel = "Contactar";
    }
}
