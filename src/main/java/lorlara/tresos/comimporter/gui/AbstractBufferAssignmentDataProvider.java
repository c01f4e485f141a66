/*
 * Supplies a two-choice buffer assignment setting, a default option and a no-assignment option,
 * each paired with a localized label by position. The option values and two module configuration
 * keys are restored by XOR decoding when the class loads. The setting is enabled only when a
 * template addition exists and at least one of the two configuration keys holds a non-empty module
 * value; tab changes do nothing.
 */
package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;

public abstract class AbstractBufferAssignmentDataProvider extends AbstractListDataProvider {
	public static final String VAL_DEFAULT_BUFFER_ASSIGNMENT;
	public static final String VAL_NO_BUFFER_ASSIGNMENT;
	
	private static final String configKey;
	
	private static final String altConfigKey;
	
	static  {
		VAL_DEFAULT_BUFFER_ASSIGNMENT = decode("");
		configKey = decode("");
		altConfigKey = decode("");
		VAL_NO_BUFFER_ASSIGNMENT = decode("");
	}
	
	/**
	 * Restores a stored constant by XOR-ing each character with a key that cycles every five positions.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int idx = 0; idx < chars.length; idx++) {
			int key;
			// The key repeats every five positions, and positions 0 and 4 share a key; for example
			// index 7 gives 7 % 5 = 2, so it uses the case 2 key.
			switch (idx % 5)
			{
			case 0: 
				key = 48;
				break;
			case 1: 
				key = 9;
				break;
			case 2: 
				key = 58;
				break;
			case 3: 
				key = 21;
				break;
			default: 
				key = 48;
				break;
			}
			chars[idx] = ((char)(chars[idx] ^ key));
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}
	

	@Override
	public String getLabel() {
		return ComImporterNLS.LABEL_BUFFER_ASSIGNMENT();
	}

	@Override
	protected String[] getItemLabels() {
		// The order must match getItems, because label i describes value i.
		return new String[] {
				ComImporterNLS.TXT_DEFAULT_BUFFER_ASSIGNMENT(),
				ComImporterNLS.TXT_NO_BUFFER_ASSIGNMENT()
		};
	}

	@Override
	protected String[] getItems() {
		return new String[] { VAL_DEFAULT_BUFFER_ASSIGNMENT, VAL_NO_BUFFER_ASSIGNMENT };
	}

	@Override
	public String getDefaultValue() {
		return VAL_DEFAULT_BUFFER_ASSIGNMENT;
	}

	@Override
	public void tabAdditionChanged(AbstractImporterExporterTabAddition tabAddition) {
	}

	@Override
	public boolean doIsEnabled() {
		ComImporterTemplateAddition templateAddition = getComImporterTemplateAddition();
		if (templateAddition == null) {
			return false;
		}
		
		// The first key is checked first, and the second key is consulted only when the first
		// holds no value.
		if (!templateAddition.isModuleConfigValueEmpty(configKey)) {
			return true;
		}
		
		return !templateAddition.isModuleConfigValueEmpty(altConfigKey);
	}

}
