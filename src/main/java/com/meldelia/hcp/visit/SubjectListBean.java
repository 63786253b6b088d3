/*
 * A named group that pairs a label with its list of SubjectBean entries.
 */
package com.meldelia.hcp.visit;

import java.io.Serializable;
import java.util.List;

public class SubjectListBean implements Serializable {
    public String name;
    public List<SubjectBean> dataList;
}
