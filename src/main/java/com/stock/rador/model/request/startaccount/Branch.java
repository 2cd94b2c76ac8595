package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.request.BeanParent;
import java.io.Serializable;

/**
 * One branch of the broker (GetBranchListRequest): its number and name; code/msg from BeanParent
 * carry a failed reply.
 */
public class Branch extends BeanParent implements Serializable {
    private String branch_no;
    private String branch_name;

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }
}
