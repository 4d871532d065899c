package app.callerid;

/**
 * Spanish text for the fields of GuideStrings.LocalizedStrings. The superclass constructor runs
 * before these assignments, so any field not assigned here keeps the value the superclass left in
 * it. Every value is a plain literal except acceptLabel, which copies another field.
 */
public final class SpanishStrings extends GuideStrings.LocalizedStrings {
    public SpanishStrings() {
        this.showRemindersInNotifications = "Mostras recordatorios en las notificaciones";
        // These hints share their closing clause and differ in the quoted setting name. The quotes
        // are escaped so they stay inside the Java literal.
        this.autostartHint = "¡Una última cosa! Desliza hacia abajo hasta esta aplicación y habilita \"Autoinicio\" en los ajustes para que la aplicación funcione perfectamente.";
        this.autostartAppsHint = "¡Una última cosa! Desliza hacia abajo hasta esta aplicación y habilita \"Aplicaciones de inicio\" en los ajustes para que la aplicación funcione perfectamente.";
        this.autoLaunchHint = "¡Una última cosa! Desliza hacia abajo hasta esta aplicación y habilita \"Autoejecución\" en los ajustes para que la aplicación funcione perfectamente.";
        this.protectedAppsHint = "¡Una última cosa! Agrega esta aplicación a \"Aplicaciones protegidas\" en los ajustes para que la aplicación funcione perfectamente.";
        // #APP_NAME is kept as a literal token inside the sentence, here and in the next several
        // messages. Translations keep the token unchanged and may move it to wherever the grammar
        // needs it.
        this.makeMostOfApp = "Sácale el mayor partido a #APP_NAME";
        this.onceSetupDoneText = "Cuando completes la configuración, #APP_NAME podrá identificar llamadas y ayudarte a proteger tu teléfono de spam.";
        this.setupIncompleteText = "Si no completas la configuración, #APP_NAME no podrá ayudarte a identificar las llamadas de spam.";
        this.completeSetupTitle = "Completa la configuración";
        this.completeSetupMessage = "#APP_NAME no puede identificar o ayudarte a proteger tu teléfono de llamadas de spam si no completas la configuración de la aplicación.";
        this.activateButton = "Activar";
        this.enableSettingsMessage = "#APP_NAME no puede identificar o ayudarte a proteger tu teléfono de llamadas de spam si no habilitas los ajustes.";
        this.enableSettingsDoneMessage = "Habilitando los ajustes, #APP_NAME puede identificar las llamadas y puede ayudarte a proteger tu teléfono de llamadas de spam.";
        this.enableSettingsWarning = "Si no habilitas los ajustes, #APP_NAME no puede ayudarte a identificar las llamadas de spam.";
        this.discoverCallerTitle = "DESCUBRE QUIÉN TE LLAMA";
        this.dontWorryText = "¡No te preocupes! ¡Identificaremos las llamadas de spam!";
        this.whoIsCallingTitle = "QUIÉN TE LLAMA";
        this.instantCallerInfo = "Recibe información instantánea sobre quién te está llamando (también si no tienes el número registrado en tu agenda)";
        this.callLogPermissionText = "Al conceder este permiso, la aplicación tendrá acceso al Registro de llamadas de tu teléfono para identificar números.";
        this.callLogLabel = "Registro de llamadas";
        this.stayInformedTitle = "ESTARÁS MÁS INFORMADO";
        this.stayInformedText = "Obtén fácilmente información sobre llamadas a tus contactos, además de estadísticas y mucho más.";
        this.betterServiceTitle = "¿QUIERES UN MEJOR SERVICIO?";
        this.locationQuestion = "¿Podemos saber tu ubicación?";
        // This text carries HTML: an anchor whose onclick calls openLink with a single-quoted
        // argument. That lets the attribute's double quotes be escaped with backslashes without
        // ending the Java literal. The markup and the argument must stay intact when the wording
        // around the word socios changes.
        this.locationConsentText = "Permítenos acceder a tus datos de ubicación y compartirlos con nuestros <a onclick=\"openLink('http://legal.vendor.example/privacy-policy/#transfer-of-data')\"><u>socios</u></a> para poder ofrecerte mejoras de la aplicación, previsiones meteorológicas de tu localidad, opciones relacionadas con mapas, anuncios más relevantes, atribución, análisis y búsqueda.";
        this.consentWithdrawText = "Puedes retirar tu consentimiento cuando lo desees yendo a la configuración.";
        this.thanksTitle = "¡GRACIAS!";
        this.continueLabel = "Continuar";
        this.gotItLabel = "Vale, lo he entendido";
        this.agreeLabel = "DE ACUERDO";
        this.goodMorning = "Buenos días";
        this.goodAfternoon = "Buenas tardes";
        this.goodEvening = "Buenas noches";
        this.callBackLabel = "Devolver llamada";
        this.quickReplyText = "Enviar respuesta rápida. Elige entre varias";
        this.addCallerToContactsText = "Agregar persona que llama a tus contactos";
        this.sendSmsLabel = "Enviar SMS";
        this.changeSettingsLabel = "Cambiar ajustes";
        // XX:XX and YY:YY are two distinct markers, one for each time, so each can be located
        // separately in the sentence.
        this.sunTimesText = "Hoy, el sol sale a las XX:XX y se pone a las YY:YY";
        this.summaryLabel = "Resumen";
        this.lastCallLabel = "Última llamada";
        this.tapToCallText = "Toca para llamar a este número";
        this.tapToViewMapText = "Toca para ver el mapa";
        this.tapToEmailText = "Toca para enviar correo electrónico";
        this.tapForMoreText = "Toca para ver más";
        this.tapToReturnCallText = "Toca para volver a la llamada";
        this.editContactLabel = "Editar contacto";
        this.alternativeBusiness = "Negocios alternativos";
        this.dataLabel = "Datos";
        this.adPersonalizationLabel = "Personalización de anuncios";
        this.adPersonalizationText = "Haz que los anuncios que se muestran sean más relevantes para ti.";
        this.deleteDataTitle = "Elimina tus datos y contenido";
        this.deleteDataText = "Quita todos los datos y contenido de esta aplicación. Ten en cuenta que esto reiniciará la aplicación y borrará todos los datos.";
        this.personalizeAdsQuestion = "¿Personalizar Personalización de anuncios?";
        this.personalizeAdsText = "Al continuar, puedes personalizar tus preferencias para anuncios personalizados.";
        this.deleteDataConfirmText = "¿Estás seguro? Si continúas, se eliminarán todos los datos y contenido. Ya no podremos proporcionarte nuestros servicios. Para poder continuar usando la aplicación, necesitas optar.";
        this.deleteLabel = "ELIMINAR";
        this.preparingAppText = "Preparando aplicación...";
        this.preparingTermsText = "Preparando condiciones...";
        this.thanksDownloadText = "Gracias por descargar esta aplicación.";
        this.termsIntroText = "Para que funcione, acepta los siguientes términos y condiciones.";
        this.noPersonalDataText = "Esta aplicación no usará ni recopilará ningún dato que pueda usarse para indentificarte de ningún modo.";
        this.euRegulationText = "Debido a las regulaciones de la UE, hemos actualizado nuestras condiciones.";
        this.reviewAcceptText = "Revisa y acepta para continuar usando esta aplicación.";
        this.acceptTermsText = "Acepta los términos y condiciones para que esta aplicación funcione.";
        this.tryAgainLabel = "Intenta de nuevo";
        this.continueUpper = "CONTINUAR";
        this.acceptWord = "acepta";
        // acceptLabel takes the value acceptWord holds at this point, so acceptWord must be
        // assigned first. If this line moved above it, acceptLabel would get whatever acceptWord
        // held from the superclass. Reassigning acceptWord later does not change acceptLabel.
        this.acceptLabel = this.acceptWord;
        // ## marks a slot inside the message. Keep it exactly as written, since other messages use
        // the different markers ### and ##1.
        this.errorRetryText = "Error: ## - intentar otra vez.";
        this.licensesLabel = "Licencias";
        // These seven count and minute texts each contain the marker xxx and end with a colon and
        // a space. Anything appended follows the space, so "...hoy: " plus "3" reads "...hoy: 3".
        this.callsTodayCountText = "Número de llamadas con xxx hoy: ";
        this.callsWeekCountText = "Número de llamadas con xxx esta semana: ";
        this.callsMonthCountText = "Número de llamadas con xxx este mes: ";
        this.minutesTodayText = "Minutos de llamada con xxx hoy: ";
        this.minutesWeekText = "Minutos de llamada con xxx esta semana: ";
        this.minutesMonthText = "Minutos de llamada con xxx este mes: ";
        this.minutesTotalText = "Minutos de llamada con xxx en total: ";
        this.weatherClear = "Despejado";
        this.weatherCloudy = "Nublado";
        this.weatherFog = "Niebla";
        this.weatherMisty = "Brumoso";
        this.weatherFreezing = "Helando";
        this.weatherRainy = "Lluvioso";
        this.weatherSnowing = "Nevando";
        this.weatherStormy = "Tormentoso";
        this.weatherWindy = "Ventoso";
        this.weatherUnknown = "Desconocido";
        this.swipeToStartText = "Desliza para empezar ya mismo!";
        this.getMoreInfoLabel = "Recibe más información";
        this.seeInfoEasilyText = "Podrás ver la información fácilmente en las llamadas a tus contactos y también estadísticas y mucho más.";
        this.canAccessContactsText = "¿Podemos acceder a tus contactos?";
        // continueButton has the same text as continueLabel, but they are separate fields, so
        // changing one leaves the other as it is.
        this.continueButton = "Continuar";
        this.whoIsCallingQuestion = "¿Quién está llamando?";
        this.instantInfoCallerText = "Consigue información al instante sobre quién te está llamado, incluso si la persona que te llama no está entre tus contactos.";
        this.canManageCallsText = "¿Podemos gestionar llamadas?";
        this.whoIsNearbyTitle = "¿Quién está cerca?";
        this.nearbyContactsText = "Ve si tus contactos están cerca a tiempo real.";
        this.canSeeLocationText = "¿Podemos ver tu ubicación?";
        this.newFeatureCallerIdTitle = "Nueva función: ID de llamadas";
        this.tryCallerIdLabel = "Probar ID de llamadas";
        this.noThanksLabel = "No, gracias";
        // %s is a java.util.Formatter specifier and this string holds exactly one, as do
        // identifiesCallerText, welcomeToText, welcomeBodyText and manageNumbersBlockedByText.
        // Formatted with one argument, "Bienvenido a %s" with "X" gives "Bienvenido a X". A
        // literal percent sign added to any of them would have to be written %%.
        this.newFeatureAllowText = "La nueva función permite a %s identificar llamadas";
        this.identifiesCallerText = "%s indentificará quién te llama";
        this.allowLabel = "Permitir";
        this.denyLabel = "Denegar";
        this.phoneSpamType = "Spam telefónico";
        this.searchResultLabel = "Resultado de búsqueda";
        this.unknownContactLabel = "Contacto desconocido";
        this.writeEmailLabel = "Escribir un email";
        this.setReminderLabel = "Configurar recordatorio";
        this.freeFromAdsLabel = "Líbrate de los anuncios";
        this.contactWhatsappLabel = "Contacta con Whatsapp";
        this.contactSkypeLabel = "Contacta con Skype";
        this.searchGoogleLabel = "Buscar en Google";
        this.notifyFriendsLabel = "Avisar a tus amigos";
        this.missedCallTitle = "Tienes una llamada perdida";
        this.unansweredCallTitle = "No has respondido a una llamada";
        this.callBackQuestion = "¿quieres devolverla?";
        this.callAgainQuestion = "¿quieres volver a llamar?";
        this.alternativesLabel = "Alternativas";
        this.detailsLabel = "Detalles";
        this.patronizedLabel = "Patronizado";
        this.installLabel = "Instalar";
        this.endCallLabel = "TERMINAR LLAMADA";
        this.identifyContactLabel = "Identificar contacto";
        this.enterNameLabel = "Introducir nombre";
        this.cancelLabel = "Cancelar";
        this.reminderLabel = "Recordatorio";
        // The same ### marker appears here and in spamShareSmsText.
        this.callBackNumberText = "Devolver llamada ###";
        this.avoidSpamTitle = "Evitar spam telefónico";
        // \n\n puts a blank line before the last sentence. The text ends with a colon and a space,
        // so text appended after it stays separated from the colon.
        this.spamShareSmsText = "Hola: quería decirte que estoy recibiendo spam telefónico de este número: ###\n\nSi quieres recibir alertas de spam, descarga esta aplicación con identificador de llamada: ";
        // The \n breaks the line in the middle of a sentence, not between sentences.
        this.shareContactSmsText = "Hola: quiero compartir este contacto contigo. Pincha en el\nadjunto para guardar el contacto.\n\nDescarga CIA para identificar números desconocidos: ";
        this.contactSuggestionLabel = "Sugerencia de contacto";
        this.undoLabel = "Deshacer";
        this.numberBlockedText = "El número está bloqueado";
        this.numberUnblockedText = "El número está desbloqueado";
        this.reminderActivatedText = "Recordatorio activado";
        this.chooseTimeLabel = "Elige tiempo";
        this.fiveMinutesLabel = "5 minutos";
        this.thirtyMinutesLabel = "30 minutos";
        this.oneHourLabel = "1 hora";
        this.customTimeLabel = "Tiempo personalizado";
        this.cannotTalkCallLaterText = "No puedo hablar ahora. Luego te llamo.";
        this.cannotTalkSendSmsText = "No puedo hablar ahora. Manda sms.";
        this.onTheWayText = "De camino...";
        this.customMessageLabel = "Mensaje personalizado";
        this.smsLabel = "SMS";
        this.dragLabel = "Arrastrar";
        this.dismissLabel = "Descartar";
        this.readMoreLabel = "Leer más";
        this.confirmBlockContactText = "¿Seguro que quieres bloquear este contacto?";
        this.noResultsCoverageText = "No ha habido resultados debido a la baja cobertura de red.";
        this.privateNumberText = "Número privado...";
        this.searchingText = "Buscando...";
        this.callCompletedLabel = "Llamada completa";
        this.noAnswerLabel = "Sin respuesta";
        this.otherLabel = "Otro";
        this.callBackAgainLabel = "Volver a llamar";
        this.callNowLabel = "¡Llamar ahora!";
        this.saveLabel = "Guardar";
        // ##1 is a different marker from ## and ###. Keep the digit.
        this.missedCallAtText = "Llamada perdida a las: ##1";
        this.contactSavedText = "Contacto guardado";
        this.newContactLabel = "Nuevo contacto";
        this.sendLabel = "Enviar";
        this.foundInLabel = "Encontrado en";
        this.foundInContactsLabel = "Encontrado en contactos";
        this.writeReviewOptionalLabel = "Escribe una reseña (opcional)";
        this.writeReviewLabel = "Escribe una reseña";
        this.reviewSentText = "Reseña mandada";
        this.rateBusinessLabel = "Califica esta empresa";
        // settingsLabel and settingsLink hold the same lower-case word in two separate fields.
        this.settingsLabel = "ajustes";
        this.callerIdSettingsTitle = "Ajustes de identificador de llamadas";
        this.missedCallLabel = "Llamada perdida";
        this.missedCallDescText = "Identificador de llamada después de una llamada perdida con múltiples opciones para gestionar la información de contacto.";
        this.outgoingCallLabel = "Lllamada realizada";
        this.outgoingCallDescText = "Identificador de llamada después de realizar una llamada con múltiples opciones para gestionar la información de contacto.";
        this.unansweredLabel = "Sin respuesta";
        this.unansweredDescText = "Identificador de llamada después de una llamada sin respuesta con múltiples opciones para gestionar la información de contacto.";
        this.realtimeCallerIdTitle = "Identificador de llamada a tiempo real";
        this.identifyCallerDescText = "Identifica quién te llama - incluso a los que no tienes en tu lista de contactos";
        this.extrasLabel = "Extras";
        this.showCallerIdContactsText = "Mostrar identificador de llamada para los contactos en tu agenda telefónica";
        this.realtimeLocationTitle = "Ubicación del identificador de llamada a tiempo real";
        this.locationLabel = "Ubicación";
        this.topLabel = "Arriba";
        this.centerLabel = "Centro";
        this.bottomLabel = "Abajo";
        this.aboutLabel = "Acerca de";
        this.readTermsText = "Lee las condiciones de uso y privacidad";
        this.versionLabel = "Versión";
        this.currentScreenLabel = "Pantalla actual";
        this.changesAppliedText = "Los cambios se aplicarián en unos minutos";
        this.noteLabel = "Ten en cuenta";
        this.realtimeRequiresOtherText = "El identificador de llamadas a tiempo real solo se puede activar con al menos otra prestación del identificador de llamadas activada.";
        this.unknownCallerLabel = "Persona que llama desconocida";
        this.callerIdNonContactText = "Identificador de llamadas de un número que no está en tu lista de contactos con múltiples opciones para gestionar la información de contacto.";
        this.reportProblemLabel = "Denunciar problema";
        this.freeCallerIdTitle = "Identificador de llamadas gratis";
        // Starts in lower case with no subject, reading as the continuation of a sentence begun
        // outside this field. freeCallerIdEulaText shares this first paragraph, so a change to
        // that paragraph must be made in both fields to keep them matching.
        this.freeCallerIdBodyText = "ahora tiene un identificador de llamadas gratis. Identificará a quien te llame, incluso a los que no tengas en tu lista de contactos. El identificador de llamadas mostrará un aviso después de las llamadas y puedes ajustarlo por completo según tus preferencias.\n\nActiva/desactiva el identificador de llamadas en los ajustes en cualquier momento.\n\nLee las condiciones de uso y privacidad";
        this.welcomeToText = "Bienvenido a %s";
        this.welcomeBodyText = "%s identifica quién te llama, incluso aquellos contactos que no tienes guardados en la agenda. El identificador de llamadas se muestra como una ventana emergente durante y después de las llamadas.\n\nPuedes modificar las pantallas del identificador de llamada como quieras en ajustes.\n\nAl utilizar este servicio, aceptas el acuerdo de licencia de usuario final (EULA) y la política de privacidad.\n\n¡Que disfrutes!";
        this.freeCallerIdEulaText = "ahora tiene un identificador de llamadas gratis. Identificará a quien te llame, incluso a los que no tengas en tu lista de contactos. El identificador de llamadas mostrará un aviso después de las llamadas y puedes ajustarlo por completo según tus preferencias.\n\nAl utilizar este servicio, aceptas el acuerdo de licencia de usuario final (EULA) y la política de privacidad (incluida la información sobre cookies).\n\nSi no estás de acuerdo, desactiva el identificador de llamadas en los ajustes.";
        this.settingsLink = "ajustes";
        this.goToAppLabel = "Ir a la aplicación";
        this.blockLabel = "Bloquear";
        this.mapLabel = "MAPA";
        this.likeLabel = "ME GUSTA";
        this.unknownContactTitle = "Contacto desconocido";
        this.editNumberInfoText = "Editar información para el número de teléfono:";
        this.helpIdentifyNumberText = "Ayuda a otros a identificar este número";
        this.happyToHelpText = "¡Claro, me encantaría ayudar!";
        this.thanksForHelpText = "¡Gracias por ayudar!";
        this.businessNumberLabel = "Número del negocio";
        this.categoryLabel = "Categoría";
        this.businessNameLabel = "Nombre del negocio";
        this.saveUpper = "GUARDAR";
        this.firstNameLabel = "Nombre";
        this.lastNameLabel = "Apellido";
        this.addressLabel = "Dirección";
        this.postalCodeLabel = "Código postal";
        this.cityLabel = "Ciudad";
        this.fillAllFieldsText = "Rellena todos los campos";
        this.dontShowAgainNumberText = "No volver a mostrar esta pantalla para este número";
        this.okLabel = "Aceptar";
        this.requiredPermissionsText = "Para poder utilizar todas las prestaciones de la aplicación se requieren los siguientes permisos:";
        this.permissionsExplainedTitle = "Permisos explicados";
        this.overlayPermissionTitle = "Permiso de superposición";
        this.overlayPermissionText = "Para usar la prestación de identificación de llamada gratuita, necesitamos el permiso de superposición. Después de habilitarlo, pulsa atrás.";
        this.changesSavedText = "Cambios guardados";
        this.locationForSearchText = "Utiliza tu ubicación para mejorar los resultados de búsqueda";
        this.allPermissionsRequiredText = "Para poder activar las funciones del identificador de llamadas todos los permisos deben estar concedidos. ¿Quieres cambiar los ajustes de permisos?";
        this.enableOneMoreScreenText = "Habilita al menos una pantalla más del identificador de llamadas para usar esta prestación";
        this.dontAskAgainLabel = "No volver a preguntar";
        this.callBlockingTitle = "Bloqueo de llamada";
        this.manageBlockedNumbersLabel = "Gestionar números bloqueados";
        // manageNumbersPrefixText and blocksForYouText are the two halves of the sentence that
        // manageNumbersBlockedByText holds in one piece with %s. A name placed between the halves
        // reads like the %s version, although the halves address the reader as usted and the full
        // form uses ti.
        this.manageNumbersPrefixText = "Gestionar números que";
        this.blocksForYouText = "bloquea para usted";
        this.manageNumbersBlockedByText = "Gestionar números que %s bloquea para ti";
        this.blockedNumbersTitle = "Números bloqueados";
        // Same text as callLogLabel, kept in its own field.
        this.callLogOptionLabel = "Registro de llamadas";
        this.selectCountryLabel = "Seleccionar país";
        this.whatToBlockLabel = "Qué bloquear";
        this.howToBlockLabel = "Cómo bloquear";
        this.myBlockedNumbersLabel = "Mis números bloqueados";
        this.hiddenNumbersLabel = "Números ocultos";
        this.internationalNumbersLabel = "Números internacionales";
        this.addManuallyLabel = "Añadir manualmente";
        this.hiddenNumbersSubtitle = "Personas que llaman con número oculto";
        this.internationalNumbersSubtitle = "Personas con un prefijo de país diferente al tuyo";
        this.myListLabel = "Mi lista";
        this.myContactsLabel = "Mis contactos";
        this.blockPrefixLabel = "Bloquear prefijo";
        this.blockNumbersStartingText = "Bloquear números que empiecen por:";
        this.enterPrefixLabel = "Introducir prefijo";
        this.filterByCountryText = "Filtrar por país o número";
        this.blockNumberLabel = "Bloquear número";
        this.enterNumberLabel = "Introducir número";
        this.searchByCountryLabel = "Buscar por país";
        this.pleaseWaitText = "Espera...";
        this.blockContactCallsLabel = "Bloquear llamadas de contactos";
        this.prefixLabel = "Prefijo";
        this.manualLabel = "Manual";
        this.contactLabel = "Contacto";
    }
}
