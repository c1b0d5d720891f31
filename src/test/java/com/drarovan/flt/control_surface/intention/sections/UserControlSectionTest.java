/*
 * Checks that user controls set and step document values, that each observer reports the value
 * scaled to its own range, and that indices outside the bank give null.
 */
package com.drarovan.flt.control_surface.intention.sections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import unnamed.ScriptTestBase;

class UserControlSectionTest extends ScriptTestBase {
    @Test
    void setAndIncChangeTheDocumentValuesThatTheObserversReport() throws Exception {
        // Control 0 reports over 128 steps: 64 of 128 reads as 64. Control 1 reports over 8 steps:
        // adding 32 of 128 makes 0.25, which reads as 2, and adding 16 more makes 0.375, which
        // reads as 3.
        assertEquals("0: 0\n1: 0\n0: 64\n1: 2\n1: 3\n", run(
            "function init() {\n"
            + "  var controls = host.createUserControlsSection(8);\n"
            + "  controls.getControl(0).addValueObserver(128, function (v) { host.println('0: ' + v); });\n"
            + "  controls.getControl(1).addValueObserver(8, function (v) { host.println('1: ' + v); });\n"
            + "  controls.getControl(0).set(64, 128);\n"
            + "  controls.getControl(1).inc(32, 128);\n"
            + "  controls.getControl(1).inc(16, 128);\n"
            + "}\n"));
        // The document keeps control 1 as a plain fraction under this name: 48/128 = 0.375.
        assertEquals(0.375, mApp.getDocument().getUserControlValue("UserControl/Control1").getDoubleValue());
    }

    @Test
    void controlOutsideTheBankIsNull() throws Exception {
        // With a bank of 8 controls, index 8 and index -1 both give null, which the string join
        // prints as "null".
        assertEquals("null null\n", run(
            "function init() {\n"
            + "  var controls = host.createUserControlsSection(8);\n"
            + "  host.println(controls.getControl(8) + ' ' + controls.getControl(-1));\n"
            + "}\n"));
    }
}
