/*
 * Supplies the Estonian text for the consent and data screens by filling, in the constructor, the
 * fields inherited from GuideStrings.LocalizedStrings, so code reading those fields gets these
 * strings once an instance is built.
 */
package app.callerid;

public final class ConsentStringsEt extends GuideStrings.LocalizedStrings {
	public ConsentStringsEt() {
		this.dataTitle = "Andmed";
		this.adPersonalizationTitle = "Reklaamide isikup\u00e4rastamine";
		this.adPersonalizationDesc = "Muutke kuvatavad reklaamid endale sobivaks.";
		this.deleteDataTitle = "Andmete ja sisu kustutamine";
		// The delete description warns that the action resets the app and erases all data, in line
		// with deleteConfirmation below.
		this.deleteDataDesc = "Eemaldage k\u00f5ik oma andmed ja sisu sellest rakendusest. NB! See l\u00e4htestab rakenduse ja kustutab k\u00f5ik andmed.";
		this.customizeAdsTitle = "Kohandada reklaame?";
		this.customizeAdsDesc = "J\u00e4tkates saate m\u00e4rkida oma eelistused, et teile kuvataks isikup\u00e4rastatud reklaame.";
		// The confirmation also says that ads must be accepted to keep using the app.
		this.deleteConfirmation = "Kas olete kindel? J\u00e4tkates kustutatakse k\u00f5ik andmed ja sisu. Me ei saa teile enam oma teenuseid pakkuda. Rakenduse edasi kasutamiseks peate reklaamidega n\u00f5ustuma.";
		this.deleteButton = "KUSTUTA";
		this.cancelButton = "T\u00dcHISTA";
		// The chained assignment gives acceptLabel and agreeLabel the same text, so both read
		// alike in this language.
		this.acceptLabel = this.agreeLabel = "n\u00f5ustuge";
		this.preparingAppText = "Rakenduse ettevalmistamine ...";
		this.preparingTermsText = "Tingimuste ettevalmistamine ...";
		this.thanksDownloadText = "T\u00e4name rakenduse allalaadimise eest.";
		this.termsIntro = "Rakenduse kasutamiseks n\u00f5ustuge j\u00e4rgnevate tingimustega.";
		this.noDataText = "Rakendus ei kogu andmeid, mida saab kasutada teie tuvastamiseks.";
		this.euRulesText = "ELi uute m\u00e4\u00e4ruste t\u00f5ttu oleme uuendanud oma tingimusi.";
		this.readTermsText = "Tutvuge tingimustega ja n\u00f5ustuge, et j\u00e4tkata rakenduse kasutamist.";
		this.acceptTermsText = "N\u00f5ustuge tingimustega, et rakenduse edasi t\u00f6\u00f6taks.";
		this.retryButton = "Proovi uuesti";
		this.declineButton = "Keeldu";
		this.continueButton = "J\u00c4TKA";
	}
}
