/*
 * Supplies the Bulgarian set of dialog strings for the inherited fields of
 * GuideStrings.LocalizedStrings. They cover ad personalization, deleting the user's data, the app
 * and terms preparation screens, and accepting the terms.
 */
package app.callerid;

public final class DialogTexts extends GuideStrings.LocalizedStrings {
    public DialogTexts() {
        // Several fields here get "" instead of text, so in this language they are blank strings
        // rather than null.
        this.introTitle = "";
        this.personalizeAdsTitle = "Персонализиране на реклами";
        this.personalizeAdsSummary = "Направете рекламите по-уместни за Вас.";
        this.deleteDataTitle = "Изтриване на Вашите данни и съдържание";
        this.deleteDataSummary = "Отстранете всички данни и съдържание от това приложение. Това ще рестартира приложението и ще изтрие всички данни.";
        this.personalizeAdsDialogTitle = "Персонализиране на рекламите?";
        this.personalizeAdsDialogMessage = "Като продължите можете да персонализирате предпочитанията за реклами.";
        // Confirmation text for the data deletion dialog. Its accept and cancel labels are the
        // next two fields, and both are left empty.
        this.deleteDataConfirmMessage = "Сигурни ли сте? Ако продължите, всички данни и съдържание ще бъдат изтрити. Няма да можем повече да осигуряваме нашите услуги, ще трябва да приемете, за да продължите да използвате приложението.";
        this.deleteDataAcceptText = "";
        this.deleteDataCancelText = "";
        this.preparingAppText = "Подготовка на приложението...";
        this.preparingTermsText = "Подготовка на условията...";
        this.welcomeTitle = "Благодарим, че изтеглихте това приложение";
        this.acceptTermsMessage = "За да може да функционира, моля приемете следните условия и изисквания.";
        this.noIdentifyingDataMessage = "Това приложение няма да използва или да събира данни, които могат да се използват за Вашето идентифициране.";
        // Title and message for the screen that asks the user to accept the terms again after they
        // change.
        this.termsUpdatedTitle = "Актуализирахме нашите условия според новите изисквания на ЕС.";
        this.reviewTermsMessage = "Моля, прегледате и приемете, за да продължите да използвате това приложение.";
        this.acceptTermsRequiredMessage = "Моля, приемете условията и изискванията, за да функционира това приложение.";
        this.tryAgainText = "Опитайте отново";
        this.footerText = "";
        this.footerLinkText = "";
        this.defaultText = "";
        // This must follow the defaultText assignment because it copies that field's current
        // value. If the two lines were swapped, fallbackText would copy whatever defaultText held
        // before.
        this.fallbackText = this.defaultText;
    }
}
