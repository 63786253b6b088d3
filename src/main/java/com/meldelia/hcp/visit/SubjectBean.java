/*
 * One checkable entry, holding its label, its checked state and an optional free-text value.
 */
package com.meldelia.hcp.visit;

import java.io.Serializable;

public class SubjectBean implements Serializable {
    public String name;
    public boolean isSelect;
    public String value;
}
