package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.project.Project
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import java.awt.Font
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import javax.swing.BoxLayout
import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JFormattedTextField
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.text.MaskFormatter

class KubernetesDateTimeFilterComponent(project: Project) {

    /**
     * The getter reparses the text fields each time, so it returns null when the checkbox is off
     * or the text is incomplete, whatever was last assigned.
     */
    public var beginDate: Instant? = null
        get() = if (myUseBeginDateFilter.isSelected) parseDateTime(beginDateField.text + " " + beginTimeField.text) else null
        set(value) {
            // An assignment of null leaves the field text unchanged, because setBeginDateTime
            // ignores null.
            field = value
            setBeginDateTime(value)
        }

    public var endDate: Instant? = null
        get() = if (myUseEndDateFilter.isSelected) parseDateTime(endDateField.text + " " + endTimeField.text) else null
        set(value) {
            field = value
            setEndDateTime(value)
        }

    private lateinit var myDatePanel: JPanel
    private lateinit var myUseBeginDateFilter: JCheckBox
    private lateinit var myUseEndDateFilter: JCheckBox
    private lateinit var myRootPanel: JPanel
    /**
     * SimpleDateFormat is not thread-safe; these instances must only be used from the UI thread.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
    private val timeFormatter = SimpleDateFormat("HH:mm")

    // Mask-formatted input fields
    private lateinit var beginDateField: JFormattedTextField
    private lateinit var beginTimeField: JFormattedTextField
    private lateinit var endDateField: JFormattedTextField
    private lateinit var endTimeField: JFormattedTextField

    private lateinit var last1HourButton: JButton
    private lateinit var last24HoursButton: JButton

    public fun setUseBeginDateFilter(isSelected: Boolean) {
        myUseBeginDateFilter.isSelected = isSelected
        updateBeginFieldsState()
    }

    public fun setUseEndDateFilter(isSelected: Boolean) {
        myUseEndDateFilter.isSelected = isSelected
        updateEndFieldsState()
    }

    init {
        // Initialize components
        myDatePanel = JPanel(GridBagLayout())
        myUseBeginDateFilter = JCheckBox("Use Begin Date Filter")
        myUseEndDateFilter = JCheckBox("Use End Date Filter")
        myRootPanel = JPanel(GridBagLayout())  // Root panel holding the date panel

        // Buttons for quick time filters
        last1HourButton = JButton("Last hour").apply {
            // The button turns the begin filter on and fills it with now minus one hour before
            // logging usage.
            addActionListener {
                setLast1Hour()
                KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(project, "logs-select-date-time-show-last-hour-action")
            }
        }
        last24HoursButton = JButton("Last 24 hours").apply {
            addActionListener {
                setLast24Hours()
                KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(project, "logs-select-date-time-show-last-24-hours-action")
            }
        }

        // Mask-formatted fields for date and time inputs
        beginDateField = createFormattedDateField("####-##-##")
        beginTimeField = createFormattedTimeField("##:##")
        endDateField = createFormattedDateField("####-##-##")
        endTimeField = createFormattedTimeField("##:##")

        // Make fields editable based on checkboxes
        updateBeginFieldsState()
        updateEndFieldsState()

        // Add listeners to checkboxes to update the state of fields
        myUseBeginDateFilter.addActionListener {
            updateBeginFieldsState()
            if (myUseBeginDateFilter.isSelected) {
                setLast1Hour()
            }
        }
        // Checking the end box prefills the end fields with the current time.
        myUseEndDateFilter.addActionListener {
            updateEndFieldsState()
            if (myUseEndDateFilter.isSelected) {
                setEndDateTime(Instant.now())
            }
        }

        // Create custom key adapter to handle Enter key press and reset button colors on any key press
        val keyAdapterForTextField = object : KeyAdapter() {
            override fun keyPressed(e: KeyEvent) {
                if (e.keyCode == KeyEvent.VK_ENTER) {
                    // Enter is passed on to the root panel so a container listening there can
                    // react to it, as with confirming a dialog.
                    myRootPanel.dispatchEvent(e)  // Forward the Enter key event to the root panel
                }
                // Typing into a field means the quick-range highlight no longer matches the
                // fields, so it is cleared on every key.
                resetButtonColors() // Reset button colors on any key press
            }
        }

        // Create custom key adapter for buttons to handle Enter key press
        val keyAdapterForButtons = object : KeyAdapter() {
            override fun keyPressed(e: KeyEvent) {
                if (e.keyCode == KeyEvent.VK_ENTER) {
                    myRootPanel.dispatchEvent(e)  // Forward the Enter key event to the root panel
                }
            }
        }

        // Add the key adapter to checkboxes
        myUseBeginDateFilter.addKeyListener(keyAdapterForButtons)
        myUseEndDateFilter.addKeyListener(keyAdapterForButtons)

        // Apply the same key adapter to all formatted fields (date and time for begin/end dates)
        beginDateField.addKeyListener(keyAdapterForTextField)
        beginTimeField.addKeyListener(keyAdapterForTextField)
        endDateField.addKeyListener(keyAdapterForTextField)
        endTimeField.addKeyListener(keyAdapterForTextField)

        // Apply the same key adapter to the buttons (Last 1 Hour, Last 24 Hours)
        last1HourButton.addKeyListener(keyAdapterForButtons)
        last24HoursButton.addKeyListener(keyAdapterForButtons)

        setupUI()
    }

    public val panel: JPanel
        get() = myRootPanel

    private fun setBeginDateTime(instant: Instant?) {
        instant?.let {
            val date = Date.from(it)
            beginDateField.text = dateFormatter.format(date)
            beginTimeField.text = timeFormatter.format(date)
        }
    }

    private fun setEndDateTime(instant: Instant?) {
        instant?.let {
            val date = Date.from(it)
            endDateField.text = dateFormatter.format(date)
            endTimeField.text = timeFormatter.format(date)
        }
    }

    private fun parseDateTime(dateTimeStr: String): Instant? {
        return try {
            // A new formatter is created on each call; this uses the default time zone, matching
            // how the fields were filled. For example "2024-05-01 13:30" parses as local time.
            val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date = dateTimeFormatter.parse(dateTimeStr)
            date.toInstant()
        } catch (e: Exception) {
            null
        }
    }

    private fun updateBeginFieldsState() {
        val isSelected = myUseBeginDateFilter.isSelected
        beginDateField.isEditable = isSelected
        beginTimeField.isEditable = isSelected

        if (!isSelected) {
            // Disabled fields get white text, which hides their values instead of greying them
            // out.
            beginDateField.foreground = JBColor.WHITE
            beginTimeField.foreground = JBColor.WHITE
            // Reset button colors to default
            resetButtonColors()
        } else {
            beginDateField.foreground = JBColor.BLACK
            beginTimeField.foreground = JBColor.BLACK
        }
    }

    private fun updateEndFieldsState() {
        val isSelected = myUseEndDateFilter.isSelected
        endDateField.isEditable = isSelected
        endTimeField.isEditable = isSelected

        // Unlike the begin side, this does not reset the quick-range highlight, since those
        // buttons only set the begin date.
        if (!isSelected) {
            endDateField.foreground = JBColor.WHITE
            endTimeField.foreground = JBColor.WHITE
        } else {
            endDateField.foreground = JBColor.BLACK
            endTimeField.foreground = JBColor.BLACK
        }
    }

    // Method to create a JFormattedTextField with mask for date input
    private fun createFormattedDateField(format: String): JFormattedTextField {
        return try {
            val formatter = MaskFormatter(format)
            // Unfilled positions show as underscores, and a field containing them will not parse.
            formatter.placeholderCharacter = '_'
            JFormattedTextField(formatter)
        } catch (e: Exception) {
            JFormattedTextField()
        }
    }

    // Method to create a JFormattedTextField with mask for time input (24-hour)
    private fun createFormattedTimeField(format: String): JFormattedTextField {
        return try {
            val formatter = MaskFormatter(format)
            formatter.placeholderCharacter = '_'
            JFormattedTextField(formatter)
        } catch (e: Exception) {
            JFormattedTextField()
        }
    }

    // Set the last 1 hour for begin date
    private fun setLast1Hour() {
        val now = Instant.now()
        // 3600 seconds is one hour.
        val oneHourAgo = now.minusSeconds(3600)
        // The filter is enabled before the value is assigned so that the getter, which checks the
        // box, sees the new value.
        setUseBeginDateFilter(true)
        beginDate = oneHourAgo
        resetButtonColors()
        last1HourButton.foreground = JBColor.BLUE  // Highlight the button
    }

    // Set the last 24 hours for begin date
    private fun setLast24Hours() {
        val now = Instant.now()
        // 24 * 60 * 60 = 86400 seconds, which is one day.
        val twentyFourHoursAgo = now.minusSeconds(24 * 60 * 60)
        setUseBeginDateFilter(true)
        beginDate = twentyFourHoursAgo
        resetButtonColors()
        last24HoursButton.foreground = JBColor.BLUE  // Highlight the button
    }

    // Reset the quick filter button colors
    private fun resetButtonColors() {
        last1HourButton.foreground = JBColor.BLACK
        last24HoursButton.foreground = JBColor.BLACK
    }

    private fun setupUI() {
        val gbc = GridBagConstraints()
        // The root panel's GridBagLayout set in init is replaced here by a vertical box layout.
        myRootPanel.layout = BoxLayout(myRootPanel, BoxLayout.Y_AXIS)

        // Buttons and date/time fields share the date panel
        myDatePanel.layout = GridBagLayout()
        gbc.insets = JBUI.insets(5)

        // Add "Last hour" and "Last 24 hours" buttons side by side
        gbc.gridx = 0
        gbc.gridy = 0
        gbc.gridwidth = 1
        gbc.anchor = GridBagConstraints.CENTER
        myDatePanel.add(last1HourButton, gbc)

        gbc.gridx = 1
        myDatePanel.add(last24HoursButton, gbc)

        // Set up the date/time input fields
        addDateAndTimeFields(gbc)
        myRootPanel.add(myDatePanel)
    }

    private fun addDateAndTimeFields(gbc: GridBagConstraints) {
        val consistentFont = Font(Font.MONOSPACED, Font.PLAIN, 13)

        gbc.gridx = 0
        // Row 1 holds the begin checkbox across two columns, below the quick buttons in row 0.
        gbc.gridy++
        gbc.gridwidth = 2
        myDatePanel.add(myUseBeginDateFilter, gbc)

        // Begin Date Field
        gbc.gridy++
        gbc.gridwidth = 1
        myDatePanel.add(JLabel("Date (Begin):"), gbc)
        gbc.gridx = 1
        this.beginDateField.setFont(consistentFont)
        myDatePanel.add(this.beginDateField, gbc)

        // Begin Time Field
        gbc.gridx = 2
        myDatePanel.add(JLabel("Time (Begin):"), gbc)
        gbc.gridx = 3
        this.beginTimeField.setFont(consistentFont)
        myDatePanel.add(this.beginTimeField, gbc)

        // "Use End Date Filter" checkbox
        gbc.gridx = 0
        gbc.gridy++
        gbc.gridwidth = 2
        myDatePanel.add(myUseEndDateFilter, gbc)

        // End Date Field
        gbc.gridy++
        gbc.gridwidth = 1
        // gridx is reset to 0 because the end-time field left it at 3.
        gbc.gridx = 0
        myDatePanel.add(JLabel("Date (End):"), gbc)
        gbc.gridx = 1
        this.endDateField.setFont(consistentFont)
        myDatePanel.add(this.endDateField, gbc)

        // End Time Field
        gbc.gridx = 2
        myDatePanel.add(JLabel("Time (End):"), gbc)
        gbc.gridx = 3
        this.endTimeField.setFont(consistentFont)
        myDatePanel.add(this.endTimeField, gbc)
    }
}
