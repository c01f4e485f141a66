package lorlara.tresos.comimporter.gui;

import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;
import lorlara.tresos.lib2.util.swt.FileText;
import lorlara.tresos.lib2.util.swt.VariablesFileText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Helpers for creating GUI code.
 */
public class GuiHelper {
    /**
     * Flag tested by the COM tab and its refresher; it stays false.
     */
    public static boolean guiFlag = false;

    /**
     * Create a grid data for filling the whole grid.
     */
    public static GridData createFillingGridData() {
        // Spans both columns of the two-column layouts built here, grabbing extra width but not
        // extra height.
        return new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1);
    }

    /**
     * Create the main pane.
     *
     * @param parent Parent composite.
     *
     * @return The created main pane.
     */
    public static Composite createMainPane(Composite parent) {
        Composite mainPane = new Composite(parent, SWT.NONE);
        // This layout data is replaced below by FILL_HORIZONTAL, so only the later GridData takes
        // effect.
        mainPane.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
        // Two columns so each label sits to the left of its widget; full-width rows use a
        // horizontal span of 2.
        mainPane.setLayout(new GridLayout(2, false));

        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        mainPane.setLayoutData(gd);

        return mainPane;
    }

    /**
     * Create a text field.
     *
     * @param parent Parent composite.
     * @param text The text.
     * @param updater The update helper to be used.
     *
     * @return The created text including the label.
     */
    public static LabeledWidget<Text> createText(Composite parent,
                                                 String text,
                                                 final AbstractTabUpdateHelper updater) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);

        Text textWidget = new Text(parent, SWT.BORDER);
        textWidget.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addUpdateHelper(textWidget, updater);

        return new LabeledWidget<Text>(label, textWidget);
    }

    /**
     * Create a file text field.
     *
     * @param parent Parent composite.
     * @param text The text.
     * @param updater The update helper to be used.
     * @param styleFileDialog The style used for the FileDialog
     *
     * @return The created file text including the label.
     */
    public static LabeledWidget<FileText> createFileText(Composite parent,
                                                         String text,
                                                         final AbstractTabUpdateHelper updater,
                                                         int styleFileDialog) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);

        // An empty initial path; the dialog style is passed straight through to the file dialog.
        FileText fileTextWidget = new VariablesFileText(parent, SWT.NONE, "", styleFileDialog);
        GridData fileControlGridData = new GridData(GridData.FILL_HORIZONTAL);
        // Fixed height hint of 22 pixels for the file control row.
        fileControlGridData.heightHint = 22;

        fileTextWidget.setLayoutData(fileControlGridData);
        addUpdateHelper(fileTextWidget, updater);

        return new LabeledWidget<FileText>(label, fileTextWidget);
    }

    /**
     * Create a checkbox button.
     *
     * @param parent Parent composite.
     * @param text The text.
     * @param updater The update helper to be used.
     *
     * @return The created checkbox button.
     */
    public static Button createCheckboxButton(Composite parent,
                                              String text,
                                              AbstractTabUpdateHelper updater) {
        return createCheckboxButton(parent, text, null, updater);
    }

    /**
     * Create a checkbox button.
     *
     * @param parent Parent composite.
     * @param text The text.
     * @param tooltipText The tooltip text. May be null.
     * @param updater The update helper to be used.
     *
     * @return The created checkbox button.
     */
    public static Button createCheckboxButton(Composite parent,
                                              String text,
                                              String tooltipText,
                                              AbstractTabUpdateHelper updater) {
        Button button = new Button(parent, SWT.CHECK);

        button.setText(text);

        // A null tooltip leaves the button's tooltip untouched.
        if (tooltipText != null) {
            button.setToolTipText(tooltipText);
        }

        GridData gd = new GridData();
        // Spans both columns so the checkbox text is not squeezed into the label column.
        gd.horizontalSpan = 2;
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        button.setLayoutData(gd);
        addUpdateHelper(button, updater);

        return button;
    }

    /**
     * Create a radio button.
     *
     * @param parent Parent composite.
     * @param text The text.
     * @param updater The update helper to be used.
     *
     * @return The created radio button.
     */
    public static Button createRadioButton(Composite parent,
                                           String text,
                                           final AbstractTabUpdateHelper updater) {
        Button button = new Button(parent, SWT.RADIO);
        button.setText(text);
        // Spans both columns like a full-width row; unlike checkboxes it does not grab extra
        // horizontal space.
        button.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, false, false, 2, 1));
        addUpdateHelper(button, updater);

        return button;
    }

    /**
     * Create a group with a certain title.
     *
     * @param parent Parent composite.
     * @param text The title.
     *
     * @return The created group.
     */
    public static Group createGroup(Composite parent,
                                    String text) {
        // Style value 1 is passed as is to the Group constructor.
        Group group = new Group(parent, 1);

        GridData groupData = new GridData(GridData.FILL_HORIZONTAL);

        group.setLayoutData(groupData);
        group.setText(text);
        // Two columns, matching the label/widget pairs that helpers add into a group.
        group.setLayout(new GridLayout(2, false));

        return group;
    }

    /**
     * Create a combo.
     *
     * @param parent Parent composite.
     * @param text The text.
     * @param updater The update helper to be used.
     *
     * @return The created combo box including label.
     */
    public static LabeledWidget<Combo> createCombo(Composite parent,
                                                   String text,
                                                   final AbstractTabUpdateHelper updater) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);

        // Read-only, so the value changes only through selection events, not typed text.
        Combo combo = new Combo(parent, SWT.READ_ONLY);
        combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addUpdateHelper(combo, updater);

        return new LabeledWidget<>(label, combo);
    }

    /**
     * Create a label.
     *
     * @param parent Parent composite.
     * @param text The text.
     *
     * @return The created label.
     */
    public static Label createLabel(Composite parent,
                                    String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        label.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, false, false, 2, 1));

        return label;
    }

    /**
     * Create a separator.
     *
     * @param parent Parent composite.
     */
    public static void createSeparator(Composite parent) {
        Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        separator.setLayoutData(createFillingGridData());
    }

    /**
     * Adds all the necessary listeners to the widget for letting it update the
     * template.
     *
     * @param widget The widget.
     * @param updater The update helper to be used.
     */
    public static void addUpdateHelper(final Widget widget,
                                       final AbstractTabUpdateHelper updater) {
        // Each supported widget gets the event that signals a user change; the order matters
        // because Combo and Text are checked before the generic Button branch.
        if (widget instanceof Combo) {
            ((Combo)widget).addSelectionListener(new SelectionAdapter() {
                public void widgetDefaultSelected(SelectionEvent e) {
                    // Default selection (e.g. Enter) is treated like a normal selection so both
                    // trigger the updater.
                    widgetSelected(e);
                }

                public void widgetSelected(SelectionEvent e) {
                    updater.run();
                }
            });
        } else if (widget instanceof Text) {
            ((Text)widget).addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    updater.run();
                }
            });
        } else if (widget instanceof FileText) {
            ((FileText)widget).addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    updater.run();
                }
            });
        } else if (widget instanceof Button) {
            final Button button = (Button)widget;

            // Radio buttons fire a selection event for both the newly selected and the deselected
            // button of a group; running only on the selected one avoids a second update per
            // click.
            if ((button.getStyle() & SWT.RADIO) != 0) {
                button.addSelectionListener(new SelectionAdapter() {

                    public void widgetDefaultSelected(SelectionEvent e) {
                        widgetSelected(e);
                    }

                    public void widgetSelected(SelectionEvent e) {
                        if (button.getSelection()) {
                            updater.run();
                        }
                    }
                });
            } else {
                button.addSelectionListener(new SelectionAdapter() {
                    public void widgetDefaultSelected(SelectionEvent e) {
                        widgetSelected(e);
                    }

                    public void widgetSelected(SelectionEvent e) {
                        updater.run();
                    }
                });
            }
        } else {
            // Any other widget type is rejected so a caller does not silently get a widget that
            // never updates the template.
            throw new IllegalArgumentException("Unsupported widget.");
        }
    }

    /**
     * A simple class providing a label and a simple widget.
     */
    public static class LabeledWidget<W> {
        /**
         * The label.
         */
        private Label m_label;
        /**
         * The widget.
         */
        private W m_widget;

        /**
         * Constructor.
         *
         * @param label The label.
         * @param widget The widget.
         */
        public LabeledWidget(Label label,
                             W widget) {
            m_label = label;
            m_widget = widget;
        }

        /**
         * Get the label.
         *
         * @return The label.
         */
        public Label getLabel() {
            return m_label;
        }

        /**
         * Get the widget.
         *
         * @return The widget.
         */
        public W getWidget() {
            return m_widget;
        }
    }

    /**
     * Base class for helpers which update the template from the tab's widgets.
     */
    public static abstract class AbstractTabUpdateHelper {

        /**
         * The importer/exporter addition for which this update helper should be
         * used.
         */
        private AbstractImporterExporterTabAddition m_tab;

        /**
         * Constructor.
         *
         * @param tab
         *            The importer/exporter tab addition for which this update
         *            helper should be used.
         */
        public AbstractTabUpdateHelper(AbstractImporterExporterTabAddition tab) {
            m_tab = tab;
        }

        /**
         * Run the updater: first instruct the importer/exporter addition for
         * which this updater was created to update the importer/exporter
         * template. Then instruct the importer/exporter tab addition for which
         * this updater was created to update its tab based on the new template
         * content. At last, notify the importer/exporter tab addition for which
         * this updater was created that changes occurred.
         */
        public void run() {
            // Guards against re-entry: programmatic setSelection/setText during
            // updateTabFromTemplate fires the same listeners, which would otherwise write the
            // half-updated widgets back into the template.
            if (m_tab.isUpdatingTab()) {
                return;
            }

            // Order matters: the template is written first, then the tab is refreshed from it,
            // then listeners are told of the change.
            updateTemplate();
            m_tab.updateTabFromTemplate();
            m_tab.notifyTabAdditionChanged();
        }

        /**
         * Instruct the importer/exporter addition for which this updater was
         * created to update the importer/exporter template.
         */
        public abstract void updateTemplate();
    }
}
