/*
 * Fills a Spanish text table by assigning one literal to each string field inherited from
 * GuideStrings.LocalizedStrings, all inside the no-argument constructor. There is no logic, no
 * shared state beyond those fields, and no call order to keep beyond constructing the object.
 * Several values carry placeholder tokens inside the text, namely #APP_NAME, %s, ###, ##, ##1,
 * xxx, XX:XX and YY:YY. These are stored exactly as written, so an edit must keep each token
 * spelled the same. Some fields hold the same text as others, yet each one is its own assignment.
 */
package app.callerid;

/**
 * Spanish string table. The constructor assigns each inherited field directly; a field not set
 * here keeps whatever GuideStrings.LocalizedStrings gives it.
 */
public final class CallerIdStrings extends GuideStrings.LocalizedStrings {
    /**
     * Every statement is a plain field store with no reads in between, so their order has no
     * effect. Editing one value never changes another, even where two fields hold identical text.
     */
    public CallerIdStrings() {
        this.showReminderNotifications = "Mostrar recordatorios en notificaciones";
        // The \" escape puts literal quotation marks into the text around the setting name. These
        // three tips share one sentence frame and differ only in the quoted name, so a wording
        // change to the frame has to be repeated in all three to keep them matching. The
        // protected-apps tip after them uses a different frame.
        this.autoStartTip = "¡Una última cosa! Deslízate hacia abajo en la aplicación y activa \"Inicio automático\" en los ajustes, para que la aplicación funcione perfectamente.";
        this.startupAppsTip = "¡Una última cosa! Deslízate hacia abajo en la aplicación y activa \"Aplicaciones de inicio\" en los ajustes, para que la aplicación funcione perfectamente.";
        this.autoRunTip = "¡Una última cosa! Deslízate hacia abajo en la aplicación y activa \"Ejecución automática\" en los ajustes, para que la aplicación funcione perfectamente.";
        this.protectedAppsTip = "¡Una última cosa! Agrega esta aplicación a \"Aplicaciones protegidas\" en los ajustes, para que la aplicación funcione perfectamente.";
        // This value and the descriptions and warnings that follow, through settingsInactiveDesc,
        // embed the literal token #APP_NAME inside the Spanish sentence. The token keeps its hash
        // sign and capitals, and it sits where the name belongs in the sentence. A retranslation
        // has to carry it over unchanged and in a grammatically fitting position.
        this.makeTheMostOfApp = "Aprovecha al máximo #APP_NAME";
        this.installCompleteDesc = "Si completas la instalación, #APP_NAME podrá identificar llamadas y protegerte ante el spam telefónico.";
        this.installIncompleteDesc = "Si no completas la instalación, #APP_NAME no podrá ayudarte a identificar llamadas que sean spam.";
        this.completeInstallation = "Completar la instalación";
        this.installIncompleteWarning = "#APP_NAME no podrá identificar llamadas que sean spam ni protegerte de ellas si no completas la instalación de la aplicación.";
        this.activate = "Activar";
        this.settingsInactiveWarning = "#APP_NAME no podrá identificar llamadas que sean spam ni protegerte de ellas si no activas los ajustes.";
        this.settingsActiveDesc = "Al activar los ajustes, #APP_NAME podrá identificar las llamadas y protegerte del spam telefónico.";
        this.settingsInactiveDesc = "Si no activas los ajustes, #APP_NAME no podrá identificar las llamadas que sean spam.";
        // Upper-case values such as this one are written in upper case in the literal itself,
        // accented letters included, rather than being derived from another field. The mixed-case
        // whoIsCallingQ and learnMore-style labels are separate fields with their own text.
        this.seeWhoIsCalling = "VER QUIÉN ESTÁ LLAMANDO";
        this.dontWorry = "¡No temas! ¡Identificaremos las llamadas spam!";
        this.whoIsCalling = "QUIÉN ESTÁ LLAMANDO";
        this.freeCallerDataDesc = "Obtén datos gratis al instante sobre quién te está llamando. Incluso si el que llama no es tu contacto.";
        this.callLogPermissionDesc = "Al conceder este permiso, la aplicación tendrá acceso al Registro de llamadas de tu teléfono para identificar números.";
        this.callLogLabel = "Registro de llamadas";
        this.learnMore = "INFÓRMATE MÁS";
        this.easyCallInfoDesc = "Ve fácilmente información sobre llamadas a tus contactos. También ve estadísticas y más.";
        this.wantBetterService = "¿QUIERES UN MEJOR SERVICIO?";
        this.canSeeLocationQ = "¿Podemos ver tu ubicación?";
        this.thanks = "¡GRACIAS!";
        this.precede = "Preceder";
        this.gotItOk = "Bien, entendido";
        this.goodMorning = "Buenos días";
        this.goodAfternoon = "Buenas tardes";
        this.goodEvening = "Buenas noches";
        this.callBack = "Devolver llamada";
        this.quickReplySend = "Enviar respuesta rápida. Elige entre varias";
        this.addCallerToContacts = "Agregar persona que llama a tus contactos";
        this.sendSms = "Enviar SMS";
        this.changeSettings = "Cambiar ajustes";
        // XX:XX and YY:YY are two distinct markers in one sentence. By the sentence's own meaning,
        // the first stands where the sunrise time goes and the second where the sunset time goes.
        // Swapping or merging them in a retranslation would put the times in the wrong places.
        this.sunTimesText = "Hoy, el sol sale a las XX:XX y se pone a las YY:YY";
        this.summary = "Resumen";
        this.lastCall = "Última llamada";
        this.tapToCallNumber = "Toca para llamar a este número";
        this.tapToViewMap = "Toca para ver el mapa";
        this.tapToSendEmail = "Toca para enviar un email";
        this.tapToViewMore = "Toca para ver más";
        this.tapToReturnToCall = "Toca para volver a la llamada";
        this.editContact = "Editar contacto";
        this.alternativeBusiness = "Negocio alternativo";
        // ## marks a slot in the middle of the message, between "Error:" and the retry hint. It is
        // kept as two hash signs, distinct from the three-hash token used in the call-back and
        // spam-sharing strings.
        this.errorRetry = "Error: ## - intenta de nuevo.";
        this.licenses = "Licencias";
        // This and the six call-count and call-minute strings after it share one shape. Each has
        // xxx where the contact is named and ends with a colon followed by a space. Text appended
        // directly to any of them is therefore separated from the colon by that trailing space.
        // Dropping the space would glue the appended value to the colon.
        this.callsToday = "Número de llamadas con xxx hoy: ";
        this.callsThisWeek = "Número de llamadas con xxx esta semana: ";
        this.callsThisMonth = "Número de llamadas con xxx este mes: ";
        this.minutesToday = "Minutos de llamada con xxx hoy: ";
        this.minutesThisWeek = "Minutos de llamada con xxx esta semana: ";
        this.minutesThisMonth = "Minutos de llamada con xxx este mes: ";
        this.minutesTotal = "Minutos de llamada con xxx en total: ";
        this.weatherClear = "Despejado";
        this.weatherCloudy = "Nublado";
        this.weatherFoggy = "Neblinoso";
        this.weatherMisty = "Brumoso";
        this.weatherFreezing = "Helado";
        this.weatherRainy = "Lluvioso";
        this.weatherSnowy = "Nevado";
        this.weatherStormy = "Tormentoso";
        this.weatherWindy = "Ventoso";
        this.weatherUnknown = "Desconocido";
        this.swipeToStart = "Desliza el dedo para comenzar!";
        this.stayInformed = "Mantente más informado";
        this.stayInformedDesc = "Obtén información fácilmente sobre las llamadas a tus contacto. Además, obtén estadísticas y más.";
        this.canAccessContactsQ = "¿Podemos tener acceso a tus contactos?";
        // Same text as precede, but a separate field. Likewise canSeeLocationAltQ repeats
        // canSeeLocationQ, settingsLabelAlt repeats settingsLabel, unknownContactAlt repeats
        // unknownContact, and callLogAlt repeats callLogLabel. Each pair must be edited on both
        // sides to stay identical.
        this.precedeAlt = "Preceder";
        this.whoIsCallingQ = "¿Quién llama?";
        this.freeInstantInfoDesc = "Obtén información gratis instantáneamente sobre quién te está llamando, aun si quien llama no es tu contacto.";
        this.canManageCallsQ = "¿Podemos gestionar las llamadas?";
        this.whoIsNearbyQ = "¿Quién se encuentra cerca?";
        this.nearbyContactsDesc = "Descubre en tiempo real si tus contactos se encuentran cerca.";
        this.canSeeLocationAltQ = "¿Podemos ver tu ubicación?";
        this.newCallerIdFeature = "Nueva función de identificación de llamadas";
        this.tryCallerId = "Pruebe la identificación de llamadas";
        this.noThanks = "No, gracias";
        // %s is a java.util.Formatter conversion. If this value is passed to String.format with
        // one argument, the argument replaces %s. Any literal percent sign added to this or the
        // other %s strings would then need to be written as %%. Adding a second %s would require a
        // second argument.
        this.newFeatureAllowsFormat = "Nueva función que permite que %s que identifique llamadas por usted";
        this.willIdentifyCallsFormat = "%s identificará las llamadas por ti";
        this.allow = "Permitir";
        this.deny = "Denegar";
        this.unsolicitedCallerLabel = "Persona que realiza llamadas no solicitadas";
        this.searchResult = "Buscar resultado";
        this.unknownContact = "Contacto desconocido";
        this.writeEmail = "Escribir un correo electrónico";
        this.setReminder = "Establecer un recordatorio";
        this.removeAlerts = "Eliminar avisos";
        this.contactWhatsapp = "Contactar con Whatsapp";
        this.contactSkype = "Contactar con Skype";
        this.searchGoogle = "Buscar en Google";
        this.warnFriends = "Advertir a tus amigos";
        this.missedCallNotice = "Tienes una llamada perdida";
        this.unansweredCall = "Llamada sin responder";
        this.wantCallBackQ = "¿quieres devolver la llamada?";
        this.wantRedialQ = "¿quieres llamar de nuevo?";
        this.alternatives = "Alternativas";
        this.details = "Detalles";
        this.sponsored = "Patrocinado";
        this.install = "Instalar";
        this.endCall = "FINALIZAR LLAMADA";
        this.identifyContact = "Identificar contacto";
        this.enterName = "Ingresar nombre";
        this.cancel = "Cancelar";
        this.reminder = "Recordatorio";
        // ### marks where the number goes in "Devolver llamada a". It is a plain token in the
        // text, not a Formatter conversion.
        this.callBackNumber = "Devolver llamada a ###";
        this.avoidUnsolicitedCalls = "Evitar llamadas no solicitadas";
        // ### marks the number inside the first sentence. The \n\n inserts a blank line before the
        // download invitation. That invitation ends with a colon and a space and nothing after it,
        // so whatever is joined to the end of this string follows directly after that space. The
        // contact-sharing message below ends the same way.
        this.spamShareMessage = "Hola, quería hacerles saber que estoy recibiendo llamadas no solicitadas de este número: ###\n\nSi quieres recibir alertas de spam, descarga esta aplicación con ID de llamadas: ";
        this.contactShareMessage = "Hola, quiero compartir este contacto contigo. Haz clic en el adjunto para guardar el contacto.\n\nDescarga CIA para identificar números desconocidos: ";
        this.contactSuggestion = "Sugerencia de contacto";
        this.undo = "Deshacer";
        this.numberBlocked = "El número está bloqueado";
        this.numberUnblocked = "El número esta desbloqueado";
        this.reminderSet = "Se estableció  el recordatorio";
        this.chooseTime = "Escoge una hora";
        this.fiveMinutes = "5 minutos";
        this.thirtyMinutes = "30 minutos";
        this.oneHour = "1 hora";
        this.customTime = "Hora personalizada";
        this.cantTalkCallLater = "No puedo hablar ahora, te llamaré más tarde";
        this.cantTalkTextMe = "No puedo hablar ahora, envíame texto";
        this.onTheWay = "En camino...";
        this.customMessage = "Mensaje personalizado";
        this.smsLabel = "SMS";
        this.drag = "Arrastre";
        this.dismiss = "Descarte";
        this.readMore = "Leer más";
        this.noResultsNetwork = "No hay resultados debido a una cobertura de red precaria.";
        this.privateNumber = "Número privado...";
        this.searchingText = "Buscando...";
        this.callCompleted = "Llamada completa";
        this.noAnswer = "Sin respuesta";
        this.other = "Otro";
        this.redial = "Volver a marcar";
        this.callNow = "¡Llamar ahora!";
        this.save = "Guardar";
        // ##1 is a token of its own, written differently from both ## and ###. It follows "a las:"
        // where the time of the missed call belongs.
        this.missedCallAt = "Llamada perdida a las: ##1";
        this.contactSaved = "Contacto guardado";
        this.newContact = "Nuevo contacto";
        this.send = "Enviar";
        this.foundIn = "Encontrado en";
        this.foundInContacts = "Encontrado en contactos";
        this.writeReviewOptional = "Escribir una reseña (opcional)";
        this.writeReview = "Escribir una reseña";
        this.ratingSent = "Calificación enviada";
        this.rateCompany = "Calificar a esta compañía";
        this.confirmBlock = "¿Está seguro de que deseas bloquear a este contacto?";
        this.settingsLabel = "configuración";
        this.callerIdSettings = "Configuración del identificador de llamadas";
        this.missedCall = "Llamada perdida";
        this.missedCallScreenDesc = "Se ve la pantalla del identificador de llamadas después de una llamada perdida con opciones múltiples para manejar la información del contacto.";
        this.callEnded = "Llamada finalizada";
        this.callEndedScreenDesc = "Se ve la pantalla del identificador de llamadas después de finalizar una llamada con opciones múltiples para manejar la información del contacto.";
        this.unansweredLabel = "Sin respuesta";
        this.unansweredScreenDesc = "Se ve la pantalla del identificador de llamadas después de una llamada no respondida con opciones múltiples para manejar la información del contacto.";
        this.realtimeCallerId = "Identificador de llamadas en tiempo real";
        this.identifyCallsDesc = "Identificar llamadas - incluso de contactos que no están en tu lista.";
        this.additional = "Adicionales";
        this.showContactsCallerId = "Mostrar la identificación de llamadas para los contactos en tu libreta de contactos";
        this.callerIdLocation = "Ubicación del identificador de llamadas en tiempo real";
        this.location = "Ubicación";
        this.top = "Arriba";
        this.center = "Centro";
        this.bottom = "Abajo";
        this.about = "Acerca de";
        this.readTerms = "Lee los Términos de uso y privacidad";
        this.version = "Versión";
        this.currentScreen = "Pantalla actual";
        this.changesSoon = "Los cambios se efectuarán en unos minutos";
        this.noteHeading = "Tenga en cuenta";
        this.realtimeRequiresOther = "El identificador de llamadas en tiempo real solo puede estar activo con al menos otro servicio de identificador de llamadas activo.";
        this.unknownContactCall = "Llamada de contacto desconocido";
        this.unknownContactScreenDesc = "Se ve la pantalla del identificador de llamadas después de una llamada de un contacto que no está en tu lista con opciones múltiples para manejar la información del contacto.";
        this.reportProblem = "Reportar problema";
        this.freeCallerIdTitle = "Identificador de llamadas gratis";
        // The text begins in lower case, mid-sentence, with no subject. It uses \n\n to split
        // paragraphs. freeCallerIdIntroCookies further down repeats its first paragraph word for
        // word and differs only in the closing paragraphs. A change to that shared paragraph has
        // to be made in both.
        this.freeCallerIdIntro = "ahora tiene identificador de llamadas gratis. Identificará a los que llaman por ti, incluso a los que no están en tu lista de contactos. El identificador de llamadas aparecerá después de las llamadas y podrás ajustarlo completamente para que se adapten a tus preferencias.\n\nActiva o desactiva el identificador de llamadas en configuración en cualquier momento.\n\nLee los Términos de uso y privacidad";
        // Ends with a single \n, so text placed right after the formatted result starts on a new
        // line. The %s here and in welcomeBody follows the same Formatter rule as the other %s
        // strings.
        this.welcomeFormat = "Bienvenido a %s\n";
        this.welcomeBody = "%s identifica llamadas por ti, incluso las de los contactos que no están en tu lista. El identificador de llamadas aparece como elemento emergente durante y después de las llamadas.\n\nPuedes modificar las pantallas del identificador de llamadas según tus preferencias en configuración.\n\nAl usar este servicio, aceptas el acuerdo de Licencia de software y la Política de privacidad.\n\n¡Que lo disfrutes!";
        this.settingsLabelAlt = "configuración";
        this.freeCallerIdIntroCookies = "ahora tiene identificador de llamadas gratis. Identificará a los que llaman por ti, incluso a los que no están en tu lista de contactos. El identificador de llamadas aparecerá después de las llamadas y podrás ajustarlo completamente para que se adapten a tus preferencias.\n\nAl usar este servicio, aceptas el acuerdo de Licencia de software y la Política de privacidad (inclusive la información sobre cookies).\n\nSi no aceptas, deshabilita el identificador de llamadas en la configuración.";
        this.goToApp = "Ir a la aplicación";
        this.block = "Bloquear";
        this.mapUpper = "MAPA";
        this.likeUpper = "GUSTAR";
        this.unknownContactAlt = "Contacto desconocido";
        this.editPhoneInfo = "Editar información del número de teléfono:";
        this.helpOthersIdentify = "Ayuda a otros a identificar este número";
        this.sureHelp = "Seguro, ¡me encantaría ayudar!";
        this.thanksForHelp = "¡Gracias por tu ayuda!";
        this.workNumber = "Número laboral";
        this.category = "Categoría";
        this.businessName = "Nombre del negocio";
        this.saveUpper = "GUARDAR";
        this.name = "Nombre";
        this.lastName = "Apellido";
        this.address = "Dirección";
        this.postalCode = "Código postal";
        this.city = "Ciudad";
        this.fillAllFields = "Completa todos los campos.";
        this.dontShowAgainNumber = "No volver a mostrar esta pantalla para este número.";
        this.ok = "Ok";
        this.requiredPermissionsDesc = "Para poder usar todas las funciones de la aplicación son necesarios los siguientes permisos:";
        this.permissionsExplained = "Permisos explicados";
        this.overwritePermissions = "Sobrescribir permisos";
        this.overwritePermissionDesc = "Para usar la función de identificador de llamadas gratis, debemos pedirte que sobrescribas el permiso. Después de activar el permiso solo presiona atrás";
        this.changesSaved = "Cambios guardados";
        this.useLocationDesc = "Usa tu ubicación para mejorar los resultados de la búsqueda";
        this.allPermissionsRequired = "Para poder activar las funciones del Identificador de Llamadas, debes activar todos los permisos. ¿Deseas cambiar la configuración de los permisos?";
        this.enableOneScreen = "Activa al menos una pantalla más del Identificador de Llamadas para poder usar esta función";
        this.dontAskAgain = "No volver a preguntar";
        this.callBlockingTitle = "Bloqueo de llamada";
        this.manageBlockedNumbers = "Administrar números bloqueados";
        // manageNumbersThatPrefix and blocksForYou are the two halves of manageNumbersFormat,
        // split where its %s stands. A wording change in one of these three should be mirrored in
        // the other two, or the split and the formatted versions will read differently.
        this.manageNumbersThatPrefix = "Administrar los números que";
        this.blocksForYou = "bloquea para ti";
        this.manageNumbersFormat = "Administrar los números que %s bloquea para ti";
        this.blockedNumbers = "Números bloqueados";
        this.callLogAlt = "Registro de llamadas";
        this.selectCountry = "Seleccionar país";
        this.whatToBlock = "Qué bloquear";
        this.howToBlockLabel = "Cómo bloquear";
        this.myBlockedNumbers = "Mis números bloqueados";
        this.hiddenNumbersLabel = "Números ocultos";
        this.internationalNumbersLabel = "Números internacionales";
        this.addManually = "Agregar manualmente";
        this.hiddenNumbersSubtitle = "Llamadas que muestran sus números como desconocidos";
        this.internationalNumbersSubtitle = "Llamadas con un prefijo de país diferente de tu propio número";
        this.myListLabel = "Mi lista";
        this.myContacts = "Mis contactos";
        this.blockPrefix = "Bloquear prefijo";
        this.blockNumbersStartingWith = "Bloquear números que comiencen con:";
        this.enterPrefix = "Ingresar prefijo";
        this.filterCountryOrNumber = "Filtrar país o número";
        this.blockNumber = "Bloquear número";
        this.enterNumber = "Ingresar número";
        this.searchByCountry = "Buscar por país";
        this.waiting = "Espera...";
        this.blockContactCalls = "Bloquear llamadas de contactos";
        this.prefixLabel = "Prefijo";
        this.manual = "Manual";
        this.contactLabel = "Contacto";
    }
}
