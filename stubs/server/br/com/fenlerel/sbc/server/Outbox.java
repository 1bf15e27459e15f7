// Replaces the app's backend server: what the real server would send by email is kept here, in memory.
package br.com.fenlerel.sbc.server;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mail the replacement server would have sent, oldest first.
 */
public class Outbox {

    /**
     * Line label in front of the password a recovery mail carries.
     */
    public static final String PASSWORD_LABEL = "Nova senha: ";

    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    public static class Mail {

        private final String mTo;
        private final String mSubject;
        private final String mBody;

        Mail(String to, String subject, String body) {
            mTo = to;
            mSubject = subject;
            mBody = body;
        }

        public String getTo() {
            return mTo;
        }

        public String getSubject() {
            return mSubject;
        }

        public String getBody() {
            return mBody;
        }

        /**
         * The first http(s) link of the body, or null.
         */
        public String firstLink() {
            Matcher matcher = LINK.matcher(mBody);
            return matcher.find() ? matcher.group() : null;
        }

        /**
         * The rest of the first body line that starts with the label, or null.
         */
        public String valueAfter(String label) {
            for (String line : mBody.split("\n")) {
                if (line.startsWith(label)) return line.substring(label.length()).trim();
            }
            return null;
        }

        @Override
        public String toString() {
            return "To: " + mTo + "\nSubject: " + mSubject + "\n\n" + mBody;
        }
    }

    private final List<Mail> mMails = new ArrayList<>();

    synchronized void send(String to, String subject, String body) {
        mMails.add(new Mail(to, subject, body));
    }

    public synchronized List<Mail> getMails() {
        return new ArrayList<>(mMails);
    }

    public synchronized List<Mail> mailsTo(String email) {
        List<Mail> mails = new ArrayList<>();
        for (Mail mail : mMails) {
            if (mail.getTo().equalsIgnoreCase(email)) mails.add(mail);
        }
        return mails;
    }

    /**
     * The latest mail to the address, or null.
     */
    public synchronized Mail lastTo(String email) {
        List<Mail> mails = mailsTo(email);
        return mails.isEmpty() ? null : mails.get(mails.size() - 1);
    }

    public synchronized void clear() {
        mMails.clear();
    }
}
