package com.obrilix.properlyv2.login;

import com.obrilix.properlyv2.model.User;

/**
 *
 * This interface is responsible for Login process's interactions with other classes
 *
 */
public interface OnFragmentInteractionListener {
    /**
     * Implemented by the host activity. The login and sign-up fragments take it from the context
     * in onAttach.
     */
    void onFragmentInteraction(int level);

    void signUpInstead(String email);

    void loginInstead(String email);

    void startCleanerActivity();

    void cleanerSignup(User user);

    void loginCheck();
}
