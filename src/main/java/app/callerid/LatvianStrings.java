package app.callerid;

/**
 * Latvian text for a subset of the fields, dataLabel through acceptLabel. Every other field keeps
 * the value the superclass constructor gave it.
 */
public final class LatvianStrings extends GuideStrings.LocalizedStrings {
    public LatvianStrings() {
        this.dataLabel = "Dati";
        this.adPersonalizationLabel = "Reklāmas personalizēšana";
        this.adPersonalizationText = "Padariet redzamās reklāmas sev atbilstošākas.";
        this.deleteDataTitle = "Dzēst savus datus un saturu";
        this.deleteDataText = "Izņemt savus datus un saturu no šīs lietotnes. Ņemiet vērā, ka  lietotne tiks atiestatīta un visi dati tiks dzēsti.";
        this.personalizeAdsQuestion = "Pielāgot reklāmu personalizāciju?";
        this.personalizeAdsText = "Turpinot, jūs varat pielāgot savas preferences personalizētām reklāmām.";
        this.deleteDataConfirmText = "Vai esat pārliecināts? Ja turpināsiet, visi dati un saturs tiks dzēsts. Mēs vairs nevarēsim nodrošināt jums mūsu pakalpojumus. Lai jūs varētu turpināt izmantot lietotni, jums ir jāizsaka piekrišana.";
        this.deleteLabel = "DZĒST";
        this.cancelLabel = "ATCELT";
        this.preparingAppText = "Tiek sagatavota lietotne….";
        this.preparingTermsText = "Tiek sagatavoti noteikumi...";
        this.thanksDownloadText = "Pateicamies par lietotnes lejupielādi.";
        this.termsIntroText = "Lai lietotne darbotos, lūdzu, piekrītiet sekojošiem noteikumiem un nosacījumiem.";
        this.noPersonalDataText = "Šī lietotne neizmantos vai neievāks nekādus datus, kas jebkādā veidā varētu tikt izmantoti jūs identificēšanai.";
        this.euRegulationText = "Mēs ieviesām izmaiņas noteikumos saskaņā ar jauno ES likumdošanu.";
        this.reviewAcceptText = "Lūdzu, pārskatiet un piekrītiet, lai turpinātu lietot šo lietotni.";
        this.acceptTermsText = "Lai šī lietotne darbotos, lūdzu, piekrītiet noteikumiem un nosacījumiem.";
        this.tryAgainLabel = "Mēģināt vēlreiz";
        this.denyLabel = "Atteikties";
        this.continueUpper = "TURPINĀT";
        this.acceptWord = "piekrītiet";
        // acceptWord must be assigned before it is copied here. Otherwise acceptLabel would take
        // the superclass value instead of the Latvian one.
        this.acceptLabel = this.acceptWord;
    }
}
