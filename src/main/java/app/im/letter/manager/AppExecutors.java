package app.im.letter.manager;

import android.content.Context;

import com.landetec.letter.model.db.AutoLoginDBEngine;
import com.landetec.letter.model.db.ChatMsgDBEngine;
import com.landetec.letter.model.db.ConversationDBEngine;
import com.landetec.letter.model.db.ConversationIDFormDBEngine;
import com.landetec.letter.model.db.RedDotDBEngine;
import com.landetec.letter.model.db.UserInfoDBEngine;
import com.landetec.letter.model.db.UserTokenDBEngine;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide holder of the background executor, the application context and one instance of each
 * database engine. IMApplication fills in the context and the engines at start-up; the executor is
 * created here: four worker threads.
 */
public final class AppExecutors {
    public static final AppExecutors instance = new AppExecutors();

    public Executor executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "app-executor-" + count.incrementAndGet());
            // Daemon threads, so an idle pool does not keep a JVM-hosted run alive.
            thread.setDaemon(true);
            return thread;
        }
    });
    public Context context;
    public UserTokenDBEngine userTokenDBEngine;
    public UserInfoDBEngine userInfoDBEngine;
    public ChatMsgDBEngine chatMsgDBEngine;
    public ConversationDBEngine conversationDBEngine;
    public AutoLoginDBEngine autoLoginDBEngine;
    public RedDotDBEngine redDotDBEngine;
    public ConversationIDFormDBEngine conversationIDFormDBEngine;

    private AppExecutors() {
    }
}
