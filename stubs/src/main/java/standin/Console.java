// The console: plays the game's part. It runs the loader, then reads one action of the one player a line from standard input.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class Console {
    private final ModLoader loader;
    private final ServerPlayer player;
    private MinecraftServer server;

    private Console(ModLoader loader) {
        this.loader = loader;
        this.server = loader.server;
        this.player = server.getPlayers().get(0);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new ModLoader(!List.of(args).contains("--server")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                console.act(line.trim(), line.trim().split("\\s+"));
            } catch (CommandSyntaxException | RuntimeException e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
    }

    private void act(String line, String[] a) throws CommandSyntaxException {
        ServerLevel level = player.serverLevel();
        Inventory inventory = player.getInventory();
        switch (a[0]) {
            case "console" -> server.getCommandDispatcher().execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(null, 4));
            case "op", "deop" -> player.permissionLevel = a[0].equals("op") ? 2 : 0;
            case "gamemode" -> player.gameMode = a[1];
            case "egg" -> egg().getDefaultType().spawn(level, a.length > 1 ? pos(a, 1) : player.blockPosition());
            case "summon" -> Registries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace(a[1])).spawn(level, pos(a, 2));
            case "tame" -> {
                inventory.selected = IntStream.range(0, 36).filter(i -> inventory.getItem(i).isEmpty()).findFirst().orElse(inventory.selected);
                inventory.setItem(inventory.selected, new ItemStack(Items.WHEAT_SEEDS));
                nearest(Parrot.class, p -> !p.isTame()).mobInteract(player, InteractionHand.MAIN_HAND);
            }
            case "hold" -> {
                Item item = Registries.ITEM.get(ResourceLocation.parse(a[1]));
                if (item == null) throw new IllegalArgumentException("unknown item " + a[1]);
                int slot = IntStream.range(0, 36).filter(i -> inventory.getItem(i).is(item)).findFirst().orElse(-1);
                if (slot >= 0) inventory.selected = slot;
                else inventory.setItem(inventory.selected, new ItemStack(item));
                if (a.length > 2) inventory.getSelected().setDamageValue(Integer.parseInt(a[2]));
            }
            case "use" -> NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            case "click" -> {
                if (player.containerMenu == null) throw new IllegalStateException("no screen is open");
                player.containerMenu.clicked(Integer.parseInt(a[1]), 0, ClickType.PICKUP, player);
            }
            case "toss" -> player.drop(true);
            case "hurt" -> player.hurt(new DamageSource(a.length > 2 ? a[2] : "generic"), Float.parseFloat(a[1]));
            case "canary" -> {
                Parrot canary = nearest(Parrot.class, p -> true);
                switch (a[1]) {
                    case "hurt" -> canary.hurt(new DamageSource(a.length > 3 ? a[3] : "generic"), Float.parseFloat(a[2]));
                    case "kill" -> canary.kill();
                    case "tp" -> canary.teleportTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                    default -> throw new IllegalArgumentException("canary hurt|kill|tp");
                }
            }
            case "respawn" -> player.respawn();
            case "tp" -> player.teleportTo(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "dim" -> player.teleportTo(server.getLevel(a[1].equals("nether") ? Level.NETHER : Level.OVERWORLD), player.getX(), player.getY(), player.getZ(), Set.of(), 0, 0);
            case "block" -> level.setBlock(pos(a, 1), a[4]);
            case "air" -> player.setAirSupply(Integer.parseInt(a[1]));
            case "crouch" -> player.setShiftKeyDown(a[1].equals("on"));
            case "perch" -> nearest(Parrot.class, p -> p.isOwnedBy(player) && !p.isOrderedToSit()).setEntityOnShoulder(player);
            case "tick" -> IntStream.range(0, Integer.parseInt(a[1])).forEach(i -> server.tick());
            case "spawn-attempt" -> {
                var type = egg().getDefaultType();
                Random random = new Random();
                long spawned = IntStream.range(0, Integer.parseInt(a[1])).filter(i -> SpawnPlacements.checkSpawnRules(type, level, "natural",
                        player.blockPosition(), random) && type.spawn(level, player.blockPosition()) != null).count();
                MinecraftServer.print("[spawn] " + spawned + " of " + a[1] + " attempts spawned " + type);
            }
            case "render" -> render(level);
            case "look" -> look();
            case "reload" -> server = MinecraftServer.start(server.save(), player);
            default -> {
                if (!a[0].startsWith("/")) throw new IllegalArgumentException("unknown action " + a[0]);
                server.getCommandDispatcher().execute(line.substring(1), new CommandSourceStack(player, player.permissionLevel));
            }
        }
    }

    private static SpawnEggItem egg() { return (SpawnEggItem) Registries.ITEM.get(ResourceLocation.parse("cavebuddy:canary_spawn_egg")); }

    private static BlockPos pos(String[] a, int from) {
        return BlockPos.containing(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    private <T extends Entity> T nearest(Class<T> type, Predicate<T> filter) {
        return player.serverLevel().getEntitiesOfClass(type, player.getBoundingBox().inflate(100000), filter).stream()
                .min(Comparator.comparingDouble(player::distanceToSqr)).orElseThrow(() -> new IllegalStateException("none nearby"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render(ServerLevel level) {
        if (loader.skins.isEmpty()) throw new IllegalStateException("a dedicated server draws nothing");
        for (Entity entity : level.entities()) {
            LivingEntityRenderer renderer = loader.renderers.get(entity.getType());
            if (renderer != null) draw(entity.toString(), buffers -> renderer.render((LivingEntity) entity, 0, 0, new PoseStack(), buffers, 0xF000F0));
        }
        draw("Player", buffers -> loader.skins.get(PlayerSkin.Model.WIDE).render(new AbstractClientPlayer(player), 0, 0, new PoseStack(), buffers, 0xF000F0));
    }

    private static void draw(String what, Consumer<MultiBufferSource> drawing) {
        Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();
        drawing.accept(type -> buffers.computeIfAbsent(type, t -> new VertexConsumer()));
        buffers.forEach((type, b) -> {
            if (b.cubes > 0) MinecraftServer.print("[render] " + what + ": " + type.texture() + " " + b.cubes + " cubes, " + b.vertices + " vertices at " + String.join(" ", b.drawnAt));
        });
    }

    private void look() {
        MinecraftServer.print(String.format("[look] health %.1f absorption %.1f air %d %s in %s at (%.1f, %.1f, %.1f)", player.getHealth(), player.getAbsorptionAmount(),
                player.getAirSupply(), player.gameMode, player.serverLevel().dimension(), player.getX(), player.getY(), player.getZ()));
        MinecraftServer.print("[look] effects " + player.getActiveEffects() + " shoulders " + player.getShoulderEntityLeft() + " " + player.getShoulderEntityRight());
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            var lore = stack.get(DataComponents.LORE);
            if (!stack.isEmpty()) MinecraftServer.print("[look] slot " + i + ": " + stack + (lore == null ? "" : " " + lore.lines()));
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.entities()) {
                if (!(e instanceof Player)) MinecraftServer.print("[entity] " + level.dimension() + " " + e + (e instanceof LivingEntity l ? " health " + l.getHealth() : "") + " " + e.saveWithId());
            }
        }
    }
}
