package com.stock.rador.model.request.startusaccount;

import com.stock.rador.model.JsonBean;
import com.stock.rador.model.request.BaseResult;

/**
 * The user's US account application: the bound mobile, how many steps are saved (steps: 1 phone,
 * 2 login info, 3 personal data, 4 identity, 5 investment habits, 6 signature; 101 opened, 102
 * refused, 100 submitted) and the login info of step 2.
 */
@JsonBean
public class UsAccount extends BaseResult {
    public String mobile;
    public int steps;
    public String email;
    public String nickname;
}
